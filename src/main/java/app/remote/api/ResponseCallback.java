/*
 * Forwards the generic Response model from ContentApiClient.fetchResponse to the stored
 * ResultCallback, success value and failure throwable alike, without change or a null check.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.model.Response;

public final class ResponseCallback implements ResultCallback<Response> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(Response data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public ResponseCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
