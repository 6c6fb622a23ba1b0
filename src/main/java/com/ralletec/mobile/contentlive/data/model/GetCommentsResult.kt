/*
 * Response wrapper: comments under the lowercase key "comments", plus an ErrorFromComments block;
 * either may be null.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class GetCommentsResult(

	@field:SerializedName("comments")
	val comments: List<CommentsItem>? = null,

	@field:SerializedName("error")
	val error: ErrorFromComments? = null
)
