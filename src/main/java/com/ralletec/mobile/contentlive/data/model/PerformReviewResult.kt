/*
 * Gson-mapped result of a review action: a status string or an error, either null when absent.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class PerformReviewResult(@SerializedName("Status") val status: String? = null,
                               @SerializedName("error") val error: ErrorPerformReview? = null)
