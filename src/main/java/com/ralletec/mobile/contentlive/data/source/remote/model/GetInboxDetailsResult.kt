/*
 * Gson model of an inbox reply: ContentsItem entries under "Contents", plus an optional error.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class GetInboxDetailsResult(
    @field:SerializedName("Contents")
    val contents: List<ContentsItem>?,

    @field:SerializedName("error")
    val error: Error? = null
)
