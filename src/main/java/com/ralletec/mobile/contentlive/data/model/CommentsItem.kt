/*
 * Gson model pairing a TimeCodeKey string with its list of Annotation items, both nullable.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class CommentsItem(

	@field:SerializedName("TimeCodeKey")
	val timeCodeKey: String? = null,

	@field:SerializedName("Annotation")
	val annotation: List<AnnotationItem>? = null
)
