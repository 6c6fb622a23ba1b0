/*
 * Gson-parsed error block with a string eID, detail and exception text; absent keys leave fields
 * null.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class ErrorPerformReview(

	@field:SerializedName("eID")
	val eID: String? = null,

	@field:SerializedName("eDetail")
	val eDetail: String? = null,

	@field:SerializedName("eExceptionDetail")
	val eExceptionDetail: String? = null
)
