/*
 * Gson model of an object details error: an ID, a detail text and exception detail, each null when
 * the key is absent.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class GetObjectDetailsError(
    @field:SerializedName("eID")
    val eID: String? = null,

    @field:SerializedName("eDetail")
    val eDetail: String? = null,

    @field:SerializedName("eExceptionDetail")
    val eExceptionDetail: String? = null
)
