/*
 * Gson maps the JSON "Key" and "Value" fields onto these two nullable strings.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class AppendToItem(

	@field:SerializedName("Value")
	val value: String? = null,

	@field:SerializedName("Key")
	val key: String? = null
)
