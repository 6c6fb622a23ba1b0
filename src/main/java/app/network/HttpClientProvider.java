package app.network;

import okhttp3.OkHttpClient;

/**
 * Holds the OkHttp client that CLApplication builds (pins and cache); the app's HTTP layers send
 * on it through {@link #get()}, which adds the {@link ServerSetting}.
 */
public class HttpClientProvider {

    public static OkHttpClient client;

    public static OkHttpClient get() {
        OkHttpClient.Builder builder = client == null ? new OkHttpClient.Builder() : client.newBuilder();
        return builder.addInterceptor(new ServerSetting()).build();
    }
}
