/*
 * Carries the JSON body for submitting a review: Status and Remarks plus the IDs and token.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

/**
 * Keys are case-sensitive and sent exactly as annotated, including ReviewrequestId.
 */
data class RequestPerformReview(
        @SerializedName("Status")
        var status: String? = null,
        @SerializedName("TenantId")
        var tenantId: String? = null,
        @SerializedName("Remarks")
        var remarks: String? = null,
        @SerializedName("UserId")
        var userId: String? = null,
        @SerializedName("ReviewrequestId")
        var reviewrequestId: String? = null,
        @SerializedName("Token")
        var token: String? = null
)
