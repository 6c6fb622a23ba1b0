/*
 * Gson model of a module entry, holding its Name and its Actions as one String.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class ModulesItem(

	@field:SerializedName("Actions")
	val actions: String? = null,

	@field:SerializedName("Name")
	val name: String? = null
)
