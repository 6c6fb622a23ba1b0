/*
 * Gson model for an error object with the keys eID, eDetail and eExceptionDetail; any key missing
 * from the JSON stays null.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class ErrorMetadata(
    @SerializedName("eID")
    val eID: String? = null,
    @SerializedName("eDetail")
    val eDetail: String? = null,
    @SerializedName("eExceptionDetail")
    val eExceptionDetail: String? = null,
)
