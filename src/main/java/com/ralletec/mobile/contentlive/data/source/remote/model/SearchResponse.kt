/*
 * Gson maps a search reply onto mutable nullable properties, joining paging fields with result
 * data held in Shards and Hits; each key absent from the JSON stays null.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * timed_out and took are typed String rather than Boolean or number, so callers must convert them;
 * every property is a var and can be changed after parsing.
 */
data class SearchResponse(
    @SerializedName("pageno")
    var pageNo: Int? = null,

    @SerializedName("pagesize")
    var pageSize: Int? = null,

    @SerializedName("searchtext")
    var searchText: String? = null,

    @SerializedName("_scroll_id")
    var scrollId: String? = null,

    @SerializedName("_shards")
    var shards: Shards? = null,

    @SerializedName("hits")
    var hits: Hits? = null,

    @SerializedName("httpstatuscode")
    var httpStatusCode: Int? = null,

    @SerializedName("numberofretries")
    var numberOfRetries: Int? = null,

    @SerializedName("rawresponse")
    var rawResponse: String? = null,

    @SerializedName("success")
    var success: Boolean? = null,

    @SerializedName("suggestions")
    var suggestions: String? = null,

    @SerializedName("synonyms")
    var synonyms: String? = null,

    @SerializedName("timed_out")
    var timedOut: String? = null,

    @SerializedName("took")
    var took: String? = null,

    @SerializedName("totalpage")
    var totalPage: Int? = null
)
