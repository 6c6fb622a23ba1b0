/*
 * Gson error payload with three optional strings, each null when its key is absent.
 */
package com.lorvolia.im.core.model

import com.google.gson.annotations.SerializedName

data class Error(

        @SerializedName("eID")
        val eID: String? = null,

        @SerializedName("eDetail")
        val eDetail: String? = null,

        @SerializedName("eExceptionDetail")
        val eExceptionDetail: String? = null
)
