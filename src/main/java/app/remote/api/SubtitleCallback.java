/*
 * Hands the raw okhttp3 ResponseBody from ContentApiClient.getSubtitle to the stored
 * ResultCallback without reading or closing it; failures are forwarded as the same throwable.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import okhttp3.ResponseBody;

public final class SubtitleCallback implements ResultCallback<ResponseBody> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(ResponseBody data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public SubtitleCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
