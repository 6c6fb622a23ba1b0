/*
 * Gson-parsed error block nested in GetCommentsResult; eID arrives as a string, and missing keys
 * stay null.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class ErrorFromComments(

	@field:SerializedName("eID")
	val eID: String? = null,

	@field:SerializedName("eDetail")
	val eDetail: String? = null,

	@field:SerializedName("eExceptionDetail")
	val eExceptionDetail: String? = null
)
