/*
 * Gson maps the top-level "GetCommentsResult" object here; null when the key is absent.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class CommentsResponse(

	@field:SerializedName(value = "GetCommentsResult")
	val getCommentsResult: GetCommentsResult? = null
)
