/*
 * Gson model for one result: a data list, a noContent string, an error object and a title read
 * from the JSON key filterName.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class GetEssenceDetailsResultMobileDataModel(

	@field:SerializedName("noContent")
	val noContent: String? = null,

	@field:SerializedName("data")
	val data: List<DataItem>? = null,

	@field:SerializedName("error")
	val error: GetEssenceDetailsResultMobileError? = null,

	@field:SerializedName("filterName")
	val title: String? = null
)
