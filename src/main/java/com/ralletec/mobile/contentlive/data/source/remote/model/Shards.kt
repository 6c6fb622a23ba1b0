/*
 * Gson reads the failed, successful and total shard counts as strings, so arithmetic needs
 * parsing; missing keys stay null.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class Shards(
    @SerializedName("failed")
    var failed: String? = null,

    @SerializedName("successful")
    var successful: String? = null,

    @SerializedName("total")
    var total: String? = null
)
