/*
 * Forwards ResponseSendFeedback results from ContentApiClient.sendFeedback to the caller's
 * ResultCallback, passing success data and failure throwables straight through; the constructor
 * stores the callback without checking it.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.model.ResponseSendFeedback;

public final class SendFeedbackCallback implements ResultCallback<ResponseSendFeedback> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(ResponseSendFeedback data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public SendFeedbackCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
