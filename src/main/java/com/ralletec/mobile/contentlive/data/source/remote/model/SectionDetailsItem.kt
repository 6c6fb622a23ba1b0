/*
 * Gson reads one key/value pair of strings from JSON, and either side may be null.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class SectionDetailsItem (

	@SerializedName("value") val value : String? = null,
	@SerializedName("key") val key : String? = null
)
