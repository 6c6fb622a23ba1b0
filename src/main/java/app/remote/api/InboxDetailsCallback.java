package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.model.ResponseGetInboxDetails;

/**
 * Relays inbox-detail outcomes to the wrapped callback. The raw-typed field accepts any
 * ResultCallback without a compile-time check.
 */
public final class InboxDetailsCallback implements ResultCallback<ResponseGetInboxDetails> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(ResponseGetInboxDetails data) {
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
