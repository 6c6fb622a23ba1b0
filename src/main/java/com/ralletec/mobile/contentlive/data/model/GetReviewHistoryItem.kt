/*
 * One review history entry mapped by Gson from capitalised keys; every field is a nullable string.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class GetReviewHistoryItem(

	@field:SerializedName("Status")
	val status: String? = null,

	@field:SerializedName("Comment")
	val comment: String? = null,

	@field:SerializedName("ReviewedOn")
	val reviewedOn: String? = null,

	@field:SerializedName("Reviewer")
	val reviewer: String? = null,

	@field:SerializedName("ReviewType")
	val reviewType: String? = null
)
