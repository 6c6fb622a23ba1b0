/*
 * Gson model of a bulk object-details reply, carrying a nullable error and a nullable
 * AssesDetailsItem list.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class GetObjectDetailsInBulkResult(
    @field:SerializedName("error")
    val error: GetObjectDetailsError? = null,
    @field:SerializedName("AssesDetails")
    val assesDetails: List<AssesDetailsItem>? = null,
)
