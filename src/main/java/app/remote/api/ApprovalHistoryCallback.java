/*
 * Passes approval-history results from ContentApiClient.getApprovalHistory to the caller's
 * callback; both methods hand their argument straight to the stored raw ResultCallback, with no
 * null check or change of their own.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.model.ApprovalHistoryResponse;

public final class ApprovalHistoryCallback implements ResultCallback<ApprovalHistoryResponse> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(ApprovalHistoryResponse data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public ApprovalHistoryCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
