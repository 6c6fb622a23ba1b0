/*
 * Metadata form of a section, read by Gson. Its JSON key is "SectionName" with a capital S, unlike
 * "sectionName" in DataItem, so the same JSON fills the name in only one of the two classes.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Metadata POJO representing a [DataItemMetaData] json object.
 *
 */
data class DataItemMetaData(

	@field:SerializedName("hasHeader")
	val hasHeader: Boolean? = null,

	@field:SerializedName("sectionDetails")
	val sectionDetails: List<SectionDetailsItemMetadata?>? = null,

	@field:SerializedName("SectionName")
	val sectionName: String? = null
) {
	override fun toString(): String {
		return "DataItemMetaData(" +
				"hasHeader=$hasHeader, " +
				"sectionDetails=$sectionDetails, " +
				"sectionName=$sectionName)"
	}
}
