/*
 * Holds the body of a send-feedback request: each field is a nullable String defaulting to null,
 * so a caller can build an empty instance and set only the fields it has.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson uses the SerializedName keys, so the Kotlin properties can be renamed freely but the key
 * strings must match the service.
 */
data class RequestSendFeedbackDTO (

    @SerializedName("TenantId")
    var tenantId: String? = null,
    @SerializedName("UserId")
    var userId: String? = null,
    @SerializedName("Token")
    var token: String? = null,
    @SerializedName("DmGuid")
    var dmGuid: String? = null,
    @SerializedName("AnnotationIds")
    var annotationIds: String? = null,
    @SerializedName("FileName")
    var fileName: String? = null,
    @SerializedName("SOM")
    var sOM: String? = null,
    @SerializedName("FrameRate")
    var frameRate: String? = null,
    @SerializedName("AdditionalInfo")
    var additionalInfo: String? = null,
    @SerializedName("Attachments")
    var attachments: String? = null

)
