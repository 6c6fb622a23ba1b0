/*
 * Gson model of a search-prediction reply, with paging counters, a success flag, suggestion and
 * bucket lists, hits, and several fields left untyped as Any?.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each Any? field with whatever it builds from the JSON, such as maps, lists, strings
 * or doubles, so callers must cast them. Every parameter has a default, so a missing
 * SuggestionsObj key leaves an empty list.
 */
data class GetPredictionsResponse(

	@field:SerializedName("searchtext")
	val searchtext: Any? = null,

	@field:SerializedName("_shards")
	val shards: Any? = null,

	@field:SerializedName("took")
	val took: Any? = null,

	@field:SerializedName("synonyms")
	val synonyms: Any? = null,

	@field:SerializedName("httpstatuscode ")
	val httpstatuscode: Int? = null,

	@field:SerializedName("_scroll_id")
	val scrollId: Any? = null,

	@field:SerializedName("timed_out")
	val timedOut: Any? = null,

	@field:SerializedName("SuggestionsObj")
	val suggestionsObj: List<SuggestionsObjItem> = arrayListOf(),

	@field:SerializedName("Buckets")
	val buckets: List<BucketItem>? = null,

	@field:SerializedName("hits")
	val hits: Hits? = null,

	@field:SerializedName("totalpage")
	val totalpage: Int? = null,

	@field:SerializedName("pageno")
	val pageno: Int? = null,

	@field:SerializedName("success")
	val success: Boolean? = null,

	@field:SerializedName("pagesize")
	val pagesize: Int? = null,

	@field:SerializedName("suggestions")
	val suggestions: Any? = null,

	@field:SerializedName("rawresponse")
	val rawresponse: Any? = null,

	@field:SerializedName("numberofretries")
	val numberofretries: Int? = null
)
