/*
 * Carries the JSON body for deleting a comment by its AnnotationId, along with tenant, user and
 * token fields under the Gson-annotated keys.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class RequestDeleteComments(
        @SerializedName("TenantId")
        var tenantId: String? = null,
        @SerializedName("UserId")
        var userId: String? = null,
        @SerializedName("AnnotationId")
        var annotationId: String? = null,
        @SerializedName("Token")
        var token: String? = null
)
