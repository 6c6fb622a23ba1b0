package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of GetServerTimeInformation: the server's UTC offset ("hh:mm", "-hh:mm") and time zone.
 */
data class ServerDetailsModel(
    @SerializedName("OffSet")
    val offSet: String? = null,
    @SerializedName("TimeZone")
    val timeZone: String? = null
)
