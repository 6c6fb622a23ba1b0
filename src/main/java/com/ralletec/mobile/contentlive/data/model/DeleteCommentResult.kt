/*
 * Gson maps a delete-comment reply; "IsSuccess" arrives as a string, "error" as an object.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class DeleteCommentResult(

	@field:SerializedName(value = "IsSuccess")
	val isSuccess: String? = null,

	@field:SerializedName(value = "error")
	val error: ErrorDeleteComments? = null
)
