package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of GetSecureInfo: the encrypted watermark information, null when the key is absent.
 */
data class SecureInfoBody(
    @SerializedName("GetSecureInfoResult")
    val secureInfo: String? = null
)
