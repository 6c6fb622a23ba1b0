/*
 * Unwraps the EditCommentResult key from a reply, staying null when that key is absent.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class ResponseEditComments (

        @SerializedName("EditCommentResult")
        val editCommentResult: EditCommentResult? = null

)
