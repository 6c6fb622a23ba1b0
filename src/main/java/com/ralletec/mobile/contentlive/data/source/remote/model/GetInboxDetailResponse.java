/*
 * Gson wrapper that exposes the GetInboxDetailsResult object of an inbox detail response.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model;

import com.google.gson.annotations.SerializedName;

import com.ralletec.mobile.contentlive.data.model.DashboardModel;

public final class GetInboxDetailResponse {

    /**
     * The result type is written fully qualified and comes from the data.model package; the field
     * is null if the key is absent.
     */
    @SerializedName("GetInboxDetailsResult")
    public com.ralletec.mobile.contentlive.data.model.GetInboxDetailsResult inboxDetailsResult;

    public final com.ralletec.mobile.contentlive.data.model.GetInboxDetailsResult getInboxDetailsResult() {
        return inboxDetailsResult;
    }

    public final DashboardModel mapToDashboardModel(com.ralletec.mobile.contentlive.data.model.GetInboxDetailsResult result) {
        return new DashboardModel();
    }
}
