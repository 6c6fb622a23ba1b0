/*
 * Carries the JSON body for editing a comment: the Comment text plus AnnotationId, tenant, user
 * and token, each written under its Gson-annotated key.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class RequestEditComments(
        @SerializedName("Comment")
        var comment: String? = null,
        @SerializedName("TenantId")
        var tenantId: String? = null,
        @SerializedName("UserId")
        var userId: String? = null,
        @SerializedName("AnnotationId")
        var annotationId: String? = null,
        @SerializedName("Token")
        var token: String? = null
)
