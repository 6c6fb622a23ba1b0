/*
 * Forwards ResponseAddComments results to the ResultCallback it is built with, passing each
 * onSuccess value and each onFailure throwable through unchanged; a null callback throws
 * NullPointerException on first use.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.model.ResponseAddComments;

public final class AddCommentsCallback implements ResultCallback<ResponseAddComments> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(ResponseAddComments data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public AddCommentsCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
