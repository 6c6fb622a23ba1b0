/*
 * Relays CommentsResponse results from ContentApiClient.getComments to the stored ResultCallback,
 * forwarding success data and failure throwables as received; the constructor accepts any callback
 * without checking it for null.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.model.CommentsResponse;

public final class CommentsCallback implements ResultCallback<CommentsResponse> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(CommentsResponse data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public CommentsCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
