/*
 * Gson-bound holder for an error's identifier, detail and exception detail, read-only once built.
 * The no-arg constructor routes through the mask constructor, so every field starts null.
 */
package com.ralletec.mobile.contentlive.data.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Error {
    @SerializedName("eID")
    public final String eID;
    @SerializedName("eDetail")
    public final String eDetail;
    @SerializedName("eExceptionDetail")
    public final String eExceptionDetail;

    public Error() {
        // Mask 7 is binary 111, so bits 1, 2 and 4 are all set and each of the three arguments
        // becomes null.
        this(null, null, null, 7, null);
    }

    public Error(String eID, String eDetail, String eExceptionDetail) {
        this.eID = eID;
        this.eDetail = eDetail;
        this.eExceptionDetail = eExceptionDetail;
    }

    public /* synthetic */ Error(String eID, String eDetail, String eExceptionDetail, int mask, DefaultConstructorMarker marker) {
        // Each set bit nulls one parameter: bit 1 eID, bit 2 eDetail, bit 4 eExceptionDetail. Mask
        // 5 (101) keeps only eDetail.
        this((mask & 1) != 0 ? null : eID, (mask & 2) != 0 ? null : eDetail, (mask & 4) != 0 ? null : eExceptionDetail);
    }

    public final String getEDetail() {
        return this.eDetail;
    }

    public final String getEExceptionDetail() {
        return this.eExceptionDetail;
    }

    public final String getEID() {
        return this.eID;
    }
}
