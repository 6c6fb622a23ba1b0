/*
 * Gson model of a review-request reply, holding a nullable reviewRequestId string and a nullable
 * ReviewRequestError.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class GetReviewRequestIdResult(
	@field:SerializedName("reviewRequestId")
    val reviewRequestId: String? = null,
	@field:SerializedName("error")
    val error: ReviewRequestError? = null
)
