/*
 * Gson fills these fields from the JSON keys "IsSuccess" and "error". A field whose key is absent
 * keeps its null default.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class EditCommentResult(
    @field:SerializedName("IsSuccess")
    val isSuccess: Boolean? = null,

    @field:SerializedName("error")
    val error: ErrorEditComments? = null,
)
