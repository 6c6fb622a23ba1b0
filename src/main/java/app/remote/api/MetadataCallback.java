/*
 * Forwards MetadataResponse results from ContentApiClient.getMetadata to the caller's
 * ResultCallback; both methods pass their argument straight through, and the callback is stored
 * without a null check.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.source.remote.model.MetadataResponse;

public final class MetadataCallback implements ResultCallback<MetadataResponse> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(MetadataResponse data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public MetadataCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
