/*
 * Gson binds the keys eID, eDetail and eExceptionDetail to three nullable strings. When the
 * response omits a key, that field remains null.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class ErrorApprovalHistory (

    @field:SerializedName("eID") val eID: String? = null,

    @field:SerializedName("eDetail") val eDetail: String? = null,

    @field:SerializedName("eExceptionDetail") val eExceptionDetail: String? = null
)
