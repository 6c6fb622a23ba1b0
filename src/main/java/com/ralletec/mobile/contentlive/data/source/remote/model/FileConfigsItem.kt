/*
 * Gson model pairing a string Key with a nested Value object; either may be null.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class FileConfigsItem(

	@field:SerializedName("Value")
	val value: Value? = null,

	@field:SerializedName("Key")
	val key: String? = null
)
