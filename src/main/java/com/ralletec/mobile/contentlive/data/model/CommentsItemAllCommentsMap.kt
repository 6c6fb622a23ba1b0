/*
 * Gson maps the JSON keys "Details" and "DisplayName" onto nullable fields; absent keys leave
 * null.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class CommentsItemAllCommentsMap(

	@field:SerializedName(value = "Details")
	val details: List<DetailsItemMap>? = null,

	@field:SerializedName(value = "DisplayName")
	val displayName: String? = null
)
