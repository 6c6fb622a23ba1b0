package app.chat.remote;

import app.util.BufferedSocketFactory;
import j.n_2;

import java.util.concurrent.TimeUnit;

import m.y;

/**
 * This class manages api communication
 *
 */

public class ApiClient {

    public y httpClient;
    public String url;

    /**
     * All requests resolve against this one fixed base address.
     */
    public ApiClient(){
        y.b_2 retrofitBuilder = new y.b_2();
        retrofitBuilder.a("https://messaging.example");
        retrofitBuilder.a(m.c0.a.a.b());

        j.y.b_2 httpClientbuilder = new j.y.b_2();
        n_2 dispatcher = new n_2();
        dispatcher.a(5);

        httpClientbuilder.a(10L, TimeUnit.MINUTES);
        httpClientbuilder.b(10L, TimeUnit.MINUTES);
        httpClientbuilder.a = dispatcher;
        // Every socket passes through BufferedSocketFactory, which raises its send buffer before
        // use.
        httpClientbuilder.l = new BufferedSocketFactory(new j.y().m);

        retrofitBuilder.a(new j.y(httpClientbuilder));
        httpClient = retrofitBuilder.a();

    }
}
