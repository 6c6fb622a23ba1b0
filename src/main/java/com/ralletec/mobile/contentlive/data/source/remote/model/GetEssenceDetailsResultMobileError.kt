/*
 * Gson model for the error inside a result, with the same three keys as ErrorMetadata but declared
 * as its own type.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class GetEssenceDetailsResultMobileError(

	@field:SerializedName("eID")
	val eID: String? = null,

	@field:SerializedName("eDetail")
	val eDetail: String? = null,

	@field:SerializedName("eExceptionDetail")
	val eExceptionDetail: String? = null
)
