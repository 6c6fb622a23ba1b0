/*
 * Gson model of a metadata reply with a title, DataItemMetaData entries, a "NoContent" text and an
 * optional ErrorMetadata; any absent key stays null.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class GetMetadataResult(
    @field:SerializedName("NoContent")
    val noContent: String? = null,

    @field:SerializedName("data")
    val data: List<DataItemMetaData>? = null,

    @field:SerializedName("Title")
    val title: String? = null,

    @field:SerializedName("error")
    val error: ErrorMetadata? = null
)
