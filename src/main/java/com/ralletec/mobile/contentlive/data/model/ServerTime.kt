package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of GetServerClientTimeDiffInfo: "<client start time in s>|<server time in ms>".
 */
data class ServerTime(
    @SerializedName("GetServerClientTimeDiffInfoResult")
    val getServerClientTimeDiffInfoResult: String? = null
)
