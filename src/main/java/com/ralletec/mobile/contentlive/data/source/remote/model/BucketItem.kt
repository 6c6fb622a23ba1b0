/*
 * Gson model for a facet bucket: display and field names, sort settings, display order and the
 * nested child buckets under "buckets". Fields typed Any? receive whatever Gson builds from the
 * JSON, such as maps, lists, strings or doubles, so callers must check the type before casting.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike AttributesItem, even the boolean israwresponse is nullable, so a missing key gives null
 * rather than false; an absent "buckets" key likewise leaves the list null rather than empty.
 */
data class BucketItem(

	@field:SerializedName("customattributes")
	val customattributes: Any? = null,

	@field:SerializedName("displayname")
	val displayname: String? = null,

	@field:SerializedName("exclusiveresponsefields")
	val exclusiveresponsefields: Any? = null,

	@field:SerializedName("facetkey")
	val facetkey: String? = null,

	@field:SerializedName("fieldname")
	val fieldname: String? = null,

	@field:SerializedName("from")
	val from: Any? = null,

	@field:SerializedName("inclusiveresponsefields")
	val inclusiveresponsefields: Any? = null,

	@field:SerializedName("israwresponse")
	val israwresponse: Boolean? = null,

	@field:SerializedName("keysortdirection")
	val keysortdirection: String? = null,

	@field:SerializedName("keysorttype")
	val keysorttype: String? = null,

	@field:SerializedName("orderofdisplay")
	val orderofdisplay: Int? = null,

	@field:SerializedName("rawhits")
	val rawhits: Any? = null,

	@field:SerializedName("relatedindextypes")
	val relatedindextypes: Any? = null,

	@field:SerializedName("size")
	val size: Any? = null,

	@field:SerializedName("type")
	val type: Type? = null,

	@field:SerializedName("buckets")
	val buckets: List<ChildBucketItem>? = null,

	@field:SerializedName("parentfacet")
	val parentfacet: Any? = null,

	@field:SerializedName("parentfacetkey")
	val parentfacetkey: Any? = null
)
