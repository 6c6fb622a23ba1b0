/*
 * Maps one JSON bucket object through Gson, with nested entries taken from "childbucket". Every
 * field is nullable and defaults to null, so absent keys just stay null.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A POJO that represents [ChildBucketItem] json object.
 */
data class ChildBucketItem(

	@field:SerializedName("TotalHits")
	val totalHits: Int? = null,

	@field:SerializedName("childbucket")
	val childbucket: List<BucketItem?>? = null,

	@field:SerializedName("doc_count")
	val docCount: String? = null,

	@field:SerializedName("grammarvalue")
	val grammarvalue: String? = null,

	@field:SerializedName("hits")
	val hits: Any? = null,

	@field:SerializedName("key")
	val key: String? = null
) {
	override fun toString(): String {
		// Lists every field in declaration order. Null fields print as "null", and hits prints
		// through the toString of whatever runtime object Gson put there.
		return "ChildBucketItem(" +
				"totalHits=$totalHits, " +
				"childbucket=$childbucket, " +
				"docCount=$docCount, " +
				"grammarvalue=$grammarvalue, " +
				"hits=$hits, " +
				"key=$key)"
	}
}
