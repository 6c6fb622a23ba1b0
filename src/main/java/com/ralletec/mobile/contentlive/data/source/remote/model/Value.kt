/*
 * Holds one entry parsed from JSON by Gson. It carries lists of icons, index types, append targets
 * and callbacks alongside strings for a field name, description, bound value, default and text
 * expression.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Types is declared as List<Any>, so Gson fills it with generic values such as maps, strings or
 * doubles, and callers must cast them.
 */
data class Value(

	@field:SerializedName("IconsInfo")
	val iconsInfo: List<IconsInfoItem>? = null,

	@field:SerializedName("IndexTypesInfo")
	val indexTypesInfo: List<IndexTypesInfoItem>? = null,

	@field:SerializedName("Field")
	val field: String? = null,

	@field:SerializedName("Types")
	val types: List<Any>? = null,

	@field:SerializedName("AppendTo")
	val appendTo: List<AppendToItem>? = null,

	@field:SerializedName("CallBack")
	val callBack: List<CallBackItem>? = null,

	@field:SerializedName("Description")
	val description: String? = null,

	@field:SerializedName("BindFieldValue")
	val bindFieldValue: String? = null,

	@field:SerializedName("Default")
	val default: String? = null,

	@field:SerializedName("TextExpression")
	val textExpression: String? = null
)
