/*
 * Passes GetReviewRequestIdResultData results from ContentApiClient.getReviewRequestId to the
 * caller's ResultCallback, forwarding each success value and failure throwable directly; because
 * the field is a raw type, no generic check applies.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.source.remote.model.GetReviewRequestIdResultData;

public final class ReviewRequestIdCallback implements ResultCallback<GetReviewRequestIdResultData> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(GetReviewRequestIdResultData data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public ReviewRequestIdCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
