/*
 * Holds one suggestion that Gson reads from JSON by its capitalized field names: a label, a type
 * label and value, a value, and a count.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a missing "Count" stays null rather than 0.
 */
data class SuggestionsObjItem(

    @field:SerializedName("Label")
    val label: String? = null,

    @field:SerializedName("TypeLabel")
    val typeLabel: String? = null,

    @field:SerializedName("TypeValue")
    val typeValue: String? = null,

    @field:SerializedName("Value")
    val value: String? = null,

    @field:SerializedName("Count")
    val count: Int? = null
)
