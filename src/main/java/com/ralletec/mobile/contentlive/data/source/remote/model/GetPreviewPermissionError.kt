/*
 * Gson model of a preview-permission error, holding nullable id, detail text and exception detail
 * strings.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class GetPreviewPermissionError(
	@field:SerializedName("eID")
    val eID: String? = null,
	@field:SerializedName("eDetail")
    val eDetail: String? = null,
	@field:SerializedName("eExceptionDetail")
    val eExceptionDetail: String? = null
)
