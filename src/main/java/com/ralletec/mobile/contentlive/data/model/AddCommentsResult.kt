/*
 * Gson reply to adding comments: success flag as a string, plus an optional error.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class AddCommentsResult(
        @SerializedName("IsSuccess")
        val isSuccess: String? = null,

        @SerializedName("error")
        val error: ErrorAddComment? = null
)
