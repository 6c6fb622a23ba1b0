/*
 * Passes EssenceDetailsDataModel results from ContentApiClient.getEssenceDetails on to the
 * caller's ResultCallback, sending success data and failures straight through; a null callback
 * throws NullPointerException when first used.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.model.EssenceDetailsDataModel;

public final class EssenceDetailsCallback implements ResultCallback<EssenceDetailsDataModel> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(EssenceDetailsDataModel data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public EssenceDetailsCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
