/*
 * Gson wrapper mapping the GetReviewHistoryResult key, which is null when the key is absent.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class ApprovalHistoryResponse(

	@SerializedName("GetReviewHistoryResult")
	val getReviewHistoryResult: GetReviewHistoryResult? = null
)
