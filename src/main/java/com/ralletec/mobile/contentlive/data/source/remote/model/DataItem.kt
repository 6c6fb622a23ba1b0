/*
 * Describes one section parsed by Gson: its name, whether it shows a header, and its detail items.
 * The nullable hasHeader stays null, not false, when its key is missing.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Json POJO representing [DataItem] object.
 */
data class DataItem(

	@field:SerializedName("sectionName")
	val sectionName: String? = null,

	@field:SerializedName("hasHeader")
	val hasHeader: Boolean? = null,

	@field:SerializedName("sectionDetails")
	val sectionDetails: List<SectionDetailsItem?>? = null
) {
	override fun toString(): String {
		return "DataItem(sectionName=$sectionName, hasHeader=$hasHeader, sectionDetails=$sectionDetails)"
	}
}
