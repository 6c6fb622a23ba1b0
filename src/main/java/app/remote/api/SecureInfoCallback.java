/*
 * Relays SecureInfoBody results from ContentApiClient.getSecureInfo to the stored ResultCallback,
 * handing both outcomes over unchanged; a null callback throws NullPointerException on its first
 * forwarded call.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.model.SecureInfoBody;

public final class SecureInfoCallback implements ResultCallback<SecureInfoBody> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(SecureInfoBody data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public SecureInfoCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
