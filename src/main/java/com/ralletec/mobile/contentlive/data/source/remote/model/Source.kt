/*
 * Gson maps the JSON "Key" and "Value" strings into this mutable pair, and either may stay null.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class Source(

    @field:SerializedName("Key")
    var key: String? = null,

    @field:SerializedName("Value")
    var value: String? = null
)
