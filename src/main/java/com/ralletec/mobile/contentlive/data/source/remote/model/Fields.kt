/*
 * Gson model for one Key/Value string pair whose properties can still be reassigned after parsing.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class Fields(

	@field:SerializedName("Key")
	var key: String? = null,

	@field:SerializedName("Value")
	var value: String? = null
)
