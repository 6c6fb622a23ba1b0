/*
 * Has the same two nullable value and key strings as SectionDetailsItem, but as a distinct type.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class SectionDetailsItemMetadata (

	@SerializedName("value") val value : String? = null,
	@SerializedName("key") val key : String? = null
)
