package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

/**
 * Tokens of an OAuth token answer.
 */
data class OktaTokenModel(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null
)
