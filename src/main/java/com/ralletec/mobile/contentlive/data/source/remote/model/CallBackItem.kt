/*
 * Holds one key/value string pair parsed by Gson; a missing "Key" or "Value" leaves that field
 * null.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A POJO containing a [CallBackItem] json object.
 */
data class CallBackItem(

	@field:SerializedName("Value")
	val value: String? = null,

	@field:SerializedName("Key")
	val key: String? = null
) {
	override fun toString(): String {
		// Null fields print as the text "null".
		return "CallBackItem(value=$value, key=$key)"
	}
}
