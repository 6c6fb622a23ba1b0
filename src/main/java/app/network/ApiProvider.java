package app.network;

import app.network.callbacks.ApiService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit {@link ApiService} on the shared client of {@link HttpClientProvider}, for
 * the calls the app makes on the service itself (search).
 */
public class ApiProvider {

    public static ApiService api;

    public static void init() {
        api = new Retrofit.Builder().baseUrl("https://api.streamdesk.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpClientProvider.get()).build().create(ApiService.class);
    }
}
