/*
 * Gson wrapper whose one field holds the GetMetadataResult object under that key.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class MetadataResponse(

	@field:SerializedName("GetMetadataResult")
	val getMetadataResult: GetMetadataResult? = null
)
