package app.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting that points the app at another server: when the system property
 * {@code contentlive.server} holds a base URL (e.g. {@code http://127.0.0.1:8089}), every request
 * to a host the code names goes to that server instead, with the same path and query. Unset, the
 * hosts the code gives stay. Requests to this device itself (the local file server) are left alone.
 */
public class ServerSetting implements Interceptor {

    public static final String PROPERTY = "contentlive.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = target(request.url());
        return chain.proceed(target == null ? request : request.newBuilder().url(target).build());
    }

    /** The same for a URL that leaves the app by another client (the player's media). */
    public static String apply(String url) {
        HttpUrl given = url == null ? null : HttpUrl.parse(url);
        HttpUrl target = given == null ? null : target(given);
        return target == null ? url : target.toString();
    }

    /** Where the setting sends a request for this URL, or null where it stays. */
    private static HttpUrl target(HttpUrl url) {
        String server = System.getProperty(PROPERTY);
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (base == null || url.host().equals("localhost") || url.host().equals("127.0.0.1")
                || (url.host().equals(base.host()) && url.port() == base.port())) {
            return null;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
