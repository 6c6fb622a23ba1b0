/*
 * Gson model pairing a string key with a boolean value that is false when JSON omits it.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class AttributesItem(

	@field:SerializedName("Value")
	val value: Boolean = false,

	@field:SerializedName("Key")
	val key: String? = null
)
