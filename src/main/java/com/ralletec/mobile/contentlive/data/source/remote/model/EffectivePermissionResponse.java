/*
 * Wraps the preview permission result that Gson reads from the GetPreviewPermissionV2Result key of
 * a response.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response structure for Effective permissions
 */
public final class EffectivePermissionResponse implements Serializable {

    /**
     * Stays null when the payload lacks this key.
     */
    @SerializedName("GetPreviewPermissionV2Result")
    public GetPreviewPermissionResult getPreviewPermissionResult;

    public final GetPreviewPermissionResult getGetPreviewPermissionResult() {
        return getPreviewPermissionResult;
    }
}
