/*
 * Top-level Gson wrapper: the JSON key GetEssenceDetailsResult is parsed into the result model, or
 * left null if absent.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class GetEssenceDetailsResultMobileResponse(

	@field:SerializedName("GetEssenceDetailsResult")
	val getEssenceDetailsResult: GetEssenceDetailsResultMobileDataModel? = null
)
