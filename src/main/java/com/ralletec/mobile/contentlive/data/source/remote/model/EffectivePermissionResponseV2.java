/*
 * Gson target for a response whose GetPreviewPermissionV2Result object becomes a
 * GetPreviewPermissionResult.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response structure for Effective permissions
 */
public final class EffectivePermissionResponseV2 implements Serializable {

    /**
     * Uses the same key and result type as EffectivePermissionResponse, so either class can parse
     * the same payload.
     */
    @SerializedName("GetPreviewPermissionV2Result")
    public GetPreviewPermissionResult getPreviewPermissionResult;

    public final GetPreviewPermissionResult getGetPreviewPermissionResult() {
        return getPreviewPermissionResult;
    }
}
