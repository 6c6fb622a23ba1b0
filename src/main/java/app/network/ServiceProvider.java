package app.network;

import com.androidnetworking.internal.ANRequestQueue;

/**
 * Starts the request queue that CLApiRequest hands its platform calls to; it sends them on the
 * shared client of {@link HttpClientProvider}.
 */
public class ServiceProvider {

    public static void init() {
        ANRequestQueue.initialize();
    }
}
