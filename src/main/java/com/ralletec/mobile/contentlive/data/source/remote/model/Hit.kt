/*
 * Gson model of one search hit, where each field is read from its JSON key and any key missing
 * from the payload leaves that field null.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The score, highlight and inner_hits values are kept as raw Strings, so callers must parse them.
 */
data class Hit(

    @field:SerializedName("_id")
    var id: String? = null,

    @field:SerializedName("_index")
    var index: String? = null,

    @field:SerializedName("_score")
    var score: String? = null,

    @field:SerializedName("_source")
    var source: List<Source>? = null,

    @field:SerializedName("_type")
    var type: String? = null,

    @field:SerializedName("fields")
    var fields: List<Fields>? = null,

    @field:SerializedName("highlight")
    var highlight: String? = null,

    @field:SerializedName("inner_hits")
    var innerHits: String? = null
)
