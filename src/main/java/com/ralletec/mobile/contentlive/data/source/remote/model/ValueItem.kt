/*
 * Gson model pairing a tag name with a nullable list of attribute items.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class ValueItem(

	@field:SerializedName("TagName")
	val tagName: String? = null,

	@field:SerializedName("Attributes")
	val attributes: List<AttributesItem>? = null
)
