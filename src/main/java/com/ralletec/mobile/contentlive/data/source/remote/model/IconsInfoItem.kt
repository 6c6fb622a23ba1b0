/*
 * Gson model of one Key/Value pair whose value is a single Value object.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class IconsInfoItem(

	@field:SerializedName("Value")
	val value: Value? = null,

	@field:SerializedName("Key")
	val key: String? = null
)
