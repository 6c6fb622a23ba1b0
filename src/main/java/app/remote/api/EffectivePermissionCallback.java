/*
 * Forwards EffectivePermission results from ContentApiClient.getEffectivePermission to the stored
 * ResultCallback without change; because the field is a raw type, no generic check applies to the
 * wrapped callback.
 */
package app.remote.api;

import app.remote.api.Callbacks.ResultCallback;

import com.ralletec.mobile.contentlive.data.model.EffectivePermission;

public final class EffectivePermissionCallback implements ResultCallback<EffectivePermission> {
    private final ResultCallback callback;

    @Override
    public void onSuccess(EffectivePermission data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.onFailure(t);
    }

    public EffectivePermissionCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
