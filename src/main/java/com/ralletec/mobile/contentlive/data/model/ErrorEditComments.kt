/*
 * Gson-parsed error block whose eID is numeric; any key missing from the JSON leaves its field
 * null.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class ErrorEditComments(

	@field:SerializedName("eID")
	val eID: Int? = null,

	@field:SerializedName("eDetail")
	val eDetail: String? = null,

	@field:SerializedName("eExceptionDetail")
	val eExceptionDetail: String? = null
)
