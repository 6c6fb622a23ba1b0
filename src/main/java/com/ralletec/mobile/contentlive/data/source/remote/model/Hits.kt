/*
 * Gson model of a hit container: the hits list holds Hit entries, beside max_score and total,
 * which are kept as Strings.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class Hits(

    @field:SerializedName("hits")
    var hits: List<Hit>? = null,

    @field:SerializedName("max_score")
    var max_score: String? = null,

    @field:SerializedName("rawhits")
    var rawhits: String? = null,

    @field:SerializedName("total")
    var total: String? = null
)
