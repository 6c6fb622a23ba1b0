/*
 * Gson model pairing an integer type, 0 when absent, with untyped details.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Because typedetails is Any?, Gson fills it with generic JSON values.
 */
data class Type(

	@field:SerializedName("type")
	val type: Int = 0,

	@field:SerializedName("typedetails")
	val typedetails: Any? = null
)
