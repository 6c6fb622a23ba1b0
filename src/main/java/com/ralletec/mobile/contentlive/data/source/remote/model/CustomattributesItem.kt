/*
 * Holds one custom attribute as a key/value string pair from JSON. An absent key leaves the
 * matching field null.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A POJO containing a [CustomattributesItem] json object.
 */
data class CustomattributesItem(

	@field:SerializedName("Value")
	val value: String? = null,

	@field:SerializedName("Key")
	val key: String? = null
) {
	override fun toString(): String {
		// Gives the same text as the data class's generated format.
		return "CustomattributesItem(value=$value, key=$key)"
	}
}
