/*
 * Hands GetObjectDetailsInBulkResult values from ContentApiClient.getObjectDetailsInBulk to the
 * stored ResultCallback, already in the caller's type, forwarding failures as the same throwable;
 * a null callback throws on first use.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.source.remote.model.GetObjectDetailsInBulkResult;

public final class ObjectDetailsBulkCallback implements ResultCallback<GetObjectDetailsInBulkResult> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(GetObjectDetailsInBulkResult data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public ObjectDetailsBulkCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
