/*
 * Gson-mapped error body with three nullable strings, read from the JSON keys eID, eDetail and
 * eExceptionDetail. Any missing key leaves null.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class ErrorAddComment (

    @field:SerializedName("eID") val eID: String? = null,

    @field:SerializedName("eDetail") val eDetail: String? = null,

    @field:SerializedName("eExceptionDetail") val eExceptionDetail: String? = null
)
