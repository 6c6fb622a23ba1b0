/*
 * Relays ResponseEditComments results from ContentApiClient.editComments to the caller's
 * ResultCallback, forwarding each onSuccess value and onFailure throwable directly; the
 * constructor stores whatever callback it receives, null included.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.model.ResponseEditComments;

public final class EditCommentsCallback implements ResultCallback<ResponseEditComments> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(ResponseEditComments data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public EditCommentsCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
