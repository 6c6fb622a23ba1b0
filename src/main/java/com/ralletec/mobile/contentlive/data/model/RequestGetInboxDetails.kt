/*
 * Wraps an Input object with tenant and user IDs as the request body for fetching inbox details.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class RequestGetInboxDetails(
        @SerializedName("Input")
        var `input`: Input? = null,
        @SerializedName("TenantId")
        var tenantId: String? = null,
        @SerializedName("UserId")
        var userId: String? = null
)
