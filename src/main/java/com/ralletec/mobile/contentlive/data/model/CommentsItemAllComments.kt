/*
 * Gson model for a DisplayName with its Details list, where the list and each of its elements may
 * be null.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class CommentsItemAllComments(

        @field:SerializedName("Details")
        val details: List<DetailsItem?>? = null,

        @field:SerializedName("DisplayName")
        val displayName: String? = null
)
