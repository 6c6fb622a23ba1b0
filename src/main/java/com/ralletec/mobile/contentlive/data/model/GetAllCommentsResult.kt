/*
 * Response wrapper: comments list under the capitalised key "Comments", plus an error block;
 * either may be null.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class GetAllCommentsResult(

	@field:SerializedName("Comments")
	val comments: List<CommentsItemAllComments>? = null,

	@field:SerializedName("error")
	val error: ErrorAllComments? = null
)
