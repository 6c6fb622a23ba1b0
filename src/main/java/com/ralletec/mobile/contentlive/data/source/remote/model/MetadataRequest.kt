/*
 * Gson request body for metadata, with each field mapped to a PascalCase JSON key; all fields are
 * mutable and default to null.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * ShowAll is a nullable Boolean, so it can be true, false or left unset.
 */
data class MetadataRequest(
    @field:SerializedName("TenantId")
    var tenantId: String? = null,

    @field:SerializedName("ShowAll")
    var showAll: Boolean? = null,

    @field:SerializedName("ReviewRequestId")
    var reviewRequestId: String? = null,

    @field:SerializedName("UserId")
    var userId: String? = null,

    @field:SerializedName("DmGuid")
    var dmGuid: String? = null,

    @field:SerializedName("Token")
    var token: String? = null
)
