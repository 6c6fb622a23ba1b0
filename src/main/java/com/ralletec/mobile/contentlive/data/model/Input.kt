/*
 * Request fields that Gson serializes under capitalised keys. Every value is a string, including
 * page size, page number and the historical flag.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class Input(
    @SerializedName("ContentType") var contentType: String? = null,
    @SerializedName("PageSize") var pageSize: String? = null,
    @SerializedName("ItemId") var itemId: String = "",
    @SerializedName("EpisodeNo") var episodeNo: String = "",
    @SerializedName("ChannelAcronym") var channelAcronym: String? = null,
    @SerializedName("NotificationType") var notificationType: String? = null,
    @SerializedName("DisplayFormat") var displayFormat: String? = null,
    @SerializedName("Dashboard") var dashboard: String? = null,
    @SerializedName("PageNo") var pageNo: String? = null,
    @SerializedName("FetchHistorical") var fetchHistorical: String? = null,
    @SerializedName("Date") var date: String? = null
)
