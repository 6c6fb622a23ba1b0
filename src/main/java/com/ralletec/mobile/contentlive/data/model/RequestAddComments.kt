/*
 * Builds the JSON body for adding a comment; Gson writes each property under the key in its
 * annotation, so renaming a Kotlin property leaves the sent JSON unchanged.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, which also gives the class a no-argument constructor.
 */
data class RequestAddComments(
        @SerializedName("Comment")
        var comment: String? = null,
        @SerializedName("TenantId")
        var tenantId: String? = null,
        @SerializedName("ReviewRequestId")
        var reviewRequestId: String? = null,
        @SerializedName("UserId")
        var userId: String? = null,
        @SerializedName("DmGuid")
        var dmGuid: String? = null,
        @SerializedName("Token")
        var token: String? = null,
        @SerializedName("TimeCode")
        var timeCode: String? = null,
        @SerializedName("TimeCodeOut")
        var timeCodeOut: String? = null
)
