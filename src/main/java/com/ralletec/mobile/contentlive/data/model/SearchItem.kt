/*
 * Holds one search result as a mutable data class whose fields are all nullable strings, so
 * durations, sizes, flags and dates arrive as text that callers must parse themselves.
 */
package com.ralletec.mobile.contentlive.data.model

/**
 * Most fields default to null, but boxId, contentType and uploadDate default to empty strings and
 * som to a zeroed colon-separated value, so a null check alone does not show they were never
 * filled.
 */
data class SearchItem(
        var mainTitle: String? = null, var channelName: String? = null,
        var episodeType: String? = null, var version: String? = null,
        var isInternational: String? = null, var branded: String? = null,
        var duration: String? = null, var  videoFormat: String? = null,
        var isDolby: String? = null, var uploadedOn: String? = null,
        var txDate: String? = null, var txTime: String? = null,
        var boxId: String? = "",
        var  size: String? = null,
        var  thumbUrl: String? = null,
        var  objId: String? = null,
        var reviewRequestId: String? = null,
        var frameRate: String? = null,
        var videoUrl: String? = null,
        var som: String? = "00:00:00:00",
        var contentType: String? = "",
        var uploadDate: String? = "",
        var objectclass: String? = null
)
