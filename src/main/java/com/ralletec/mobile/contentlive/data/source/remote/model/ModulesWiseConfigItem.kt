/*
 * Gson model of one Key/Value config pair, shaped like IndexTypesInfoItem, whose value is a
 * ValueItem list.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class ModulesWiseConfigItem(

	@field:SerializedName("Value")
	val value: List<ValueItem>? = null,

	@field:SerializedName("Key")
	val key: String? = null
)
