/*
 * Gson wrapper for a JSON root whose one mapped key, "GetObjectDetailsInBulkResult", holds the
 * bulk result object.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class GetObjectDetailsInBulkResponse(
    @field:SerializedName("GetObjectDetailsInBulkResult")
    val getObjectDetailsInBulkResult: GetObjectDetailsInBulkResult? = null
)
