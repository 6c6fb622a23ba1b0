/*
 * Gson wrapper around the GetReviewRequestIdResult object of a response, left null when that key
 * is missing.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model;

import com.google.gson.annotations.SerializedName;

public final class GetReviewRequestIdResultData {

    @SerializedName("GetReviewRequestIdResult")
    public GetReviewRequestIdResult getReviewRequestIdResult;

    public final GetReviewRequestIdResult getGetReviewRequestIdResult() {
        return getReviewRequestIdResult;
    }
}
