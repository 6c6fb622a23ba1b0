package app.network.callbacks;

/**
 * Marks the interceptors of the app's own API clients (NoInternetInterceptor and its subclass).
 */
public interface ContentLiveRequestBase {
}
