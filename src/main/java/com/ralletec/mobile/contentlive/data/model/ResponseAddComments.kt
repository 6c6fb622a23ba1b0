/*
 * Unwraps the AddCommentsResult key from a reply, staying null when that key is absent.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class ResponseAddComments(
    @SerializedName("AddCommentsResult")
    val addCommentsResult: AddCommentsResult? = null
)
