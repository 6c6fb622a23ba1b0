/*
 * Relays ResponsePerformReview results from ContentApiClient.performReview to the caller's
 * ResultCallback, passing success data and failure throwables through unchanged; the callback is
 * kept without checking it for null.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.model.ResponsePerformReview;

public final class PerformReviewCallback implements ResultCallback<ResponsePerformReview> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(ResponsePerformReview data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public PerformReviewCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
