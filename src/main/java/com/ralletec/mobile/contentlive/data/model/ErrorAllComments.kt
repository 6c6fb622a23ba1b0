/*
 * Error payload with the same three nullable fields. Gson reads them from the keys eID, eDetail
 * and eExceptionDetail, and absent keys stay null.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class ErrorAllComments(

    @field:SerializedName("eID") val eID: String? = null,

    @field:SerializedName("eDetail") val eDetail: String? = null,

    @field:SerializedName("eExceptionDetail") val eExceptionDetail: String? = null
)
