/*
 * Gson model of one Key/Value pair whose value is a list of ValueItem.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class IndexTypesInfoItem(

	@field:SerializedName("Value")
	val value: List<ValueItem>? = null,

	@field:SerializedName("Key")
	val key: String? = null
)
