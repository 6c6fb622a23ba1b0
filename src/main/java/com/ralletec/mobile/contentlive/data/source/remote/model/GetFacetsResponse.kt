/*
 * Maps one facet entry of a JSON search response through Gson. Each key is bound to a Kotlin
 * property by its SerializedName, and nested objects go to ChildBucketItem, CustomattributesItem
 * and Type. Every property is nullable with a null default, so a key missing from the JSON stays
 * null.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any? hold whatever Gson builds for that JSON value, such as a map, list,
 * string, number or boolean, so callers must check the runtime type before using one.
 */
data class GetFacetsResponse(

    @field:SerializedName("facetkey")
	val facetkey: String? = null,

    @field:SerializedName("israwresponse")
	val israwresponse: Boolean? = null,

    @field:SerializedName("orderofdisplay")
	val orderofdisplay: Int? = null,

    @field:SerializedName("rawhits")
	val rawhits: Any? = null,

	@field:SerializedName("buckets")
	val buckets: List<ChildBucketItem>? = null,

    @field:SerializedName("inclusiveresponsefields")
	val inclusiveresponsefields: Any? = null,

    @field:SerializedName("type")
	val type: Type? = null,

    @field:SerializedName("parentfacetkey")
	val parentfacetkey: Any? = null,

	@field:SerializedName("customattributes")
	val customattributes: List<CustomattributesItem>? = null,

    @field:SerializedName("fieldname")
	val fieldname: String? = null,

    @field:SerializedName("parentfacet")
	val parentfacet: Any? = null,

    @field:SerializedName("keysorttype")
	val keysorttype: String? = null,

    @field:SerializedName("size")
	val size: Int? = null,

    @field:SerializedName("displayname")
	val displayname: String? = null,

    @field:SerializedName("exclusiveresponsefields")
	val exclusiveresponsefields: Any? = null,

    @field:SerializedName("from")
	val from: Any? = null,

    @field:SerializedName("relatedindextypes")
	val relatedindextypes: Any? = null,

    @field:SerializedName("keysortdirection")
	val keysortdirection: String? = null
)
