/*
 * Gson-parsed error block; its field order differs from its siblings, but Gson matches fields by
 * their SerializedName keys.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class ErrorSendFeedBack(

	@field:SerializedName("eDetail")
	val eDetail: String? = null,

	@field:SerializedName("eExceptionDetail")
	val eExceptionDetail: String? = null,

	@field:SerializedName("eID")
	val eID: String? = null
)
