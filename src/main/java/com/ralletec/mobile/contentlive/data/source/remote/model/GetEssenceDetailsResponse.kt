/*
 * Gson model holding a single EssenceDetails string, which is null when the key is missing.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class GetEssenceDetailsResponse(

	@field:SerializedName("EssenceDetails")
	var essenceDetails: String? = null
)
