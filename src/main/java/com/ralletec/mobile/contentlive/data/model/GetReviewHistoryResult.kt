/*
 * Gson maps a review-history response here: either the item list or an error, each null when its
 * key is absent.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class GetReviewHistoryResult(@SerializedName("getReviewHistory") val getReviewHistory : List<GetReviewHistoryItem>? = null,
                                  @SerializedName("error") val error : ErrorApprovalHistory? = null)
