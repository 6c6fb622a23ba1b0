/*
 * Builds one Retrofit instance that converts JSON with Gson over an OkHttp client. The client runs
 * at most five requests at once, allows ten minutes to connect and to read, enlarges each socket's
 * send buffer and passes every request through the ServerSetting interceptor.
 */
package app.chat.remote;

import app.util.BufferedSocketFactory;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import app.network.ServerSetting;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class manages api communication
 *
 */

public class ApiClient {

    public Retrofit httpClient;
    /**
     * MessageCallback writes the last response body's text here; nothing here reads it.
     */
    public String url;

    public ApiClient(){
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://messaging.example");
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        OkHttpClient.Builder httpClientbuilder = new OkHttpClient.Builder();
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(5);

        httpClientbuilder.connectTimeout(10L, TimeUnit.MINUTES);
        httpClientbuilder.readTimeout(10L, TimeUnit.MINUTES);
        httpClientbuilder.dispatcher(dispatcher);
        // The default OkHttp socket factory becomes the delegate that the wrapper sizes sockets
        // for.
        httpClientbuilder.socketFactory(new BufferedSocketFactory(new OkHttpClient().socketFactory()));

        retrofitBuilder.client(httpClientbuilder.addInterceptor(new ServerSetting()).build());
        httpClient = retrofitBuilder.build();

    }
}
