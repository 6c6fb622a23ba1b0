/*
 * Relays GetInboxDetailResponse results from ContentApiClient.getInboxDetails to the stored
 * ResultCallback, handing each success value and failure throwable over unchanged, with no null
 * check on the callback.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.source.remote.model.GetInboxDetailResponse;

public final class InboxDetailsCallback implements ResultCallback<GetInboxDetailResponse> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(GetInboxDetailResponse data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public InboxDetailsCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
