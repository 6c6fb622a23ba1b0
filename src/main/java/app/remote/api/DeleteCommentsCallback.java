/*
 * Hands ResponseDeleteComments results from ContentApiClient.deleteComments to the stored
 * ResultCallback; success data and failure throwables pass through untouched, and a null callback
 * fails only when first called.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.model.ResponseDeleteComments;

public final class DeleteCommentsCallback implements ResultCallback<ResponseDeleteComments> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(ResponseDeleteComments data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public DeleteCommentsCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
