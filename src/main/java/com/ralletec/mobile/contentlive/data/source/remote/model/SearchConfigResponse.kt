/*
 * Gson reads a search configuration reply into two nullable lists; a missing key leaves its list
 * null, not empty.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class SearchConfigResponse (

	@SerializedName("fileConfigs") val fileConfigs : List<FileConfigsItem>? = null,
	@SerializedName("customDllConfigs") val customDllConfigs : List<CustomDllConfigsItem>? = null
)
