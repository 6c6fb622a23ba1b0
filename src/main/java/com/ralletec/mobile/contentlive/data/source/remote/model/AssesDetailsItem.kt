/*
 * Gson model for an asset's details, with one nullable String per JSON field. Dates, times and
 * frame rate arrive as unparsed text.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson uses. Any
 * field missing from the JSON therefore stays null, and callers must null-check before use.
 */
data class AssesDetailsItem(

	@field:SerializedName("ClearFileName")
	val clearFileName: String? = null,

	@field:SerializedName("Som")
	val som: String? = null,

	@field:SerializedName("AssetType")
	val assetType: String? = null,

	@field:SerializedName("FrameRate")
	val frameRate: String? = null,

	@field:SerializedName("ChannelName")
	val channelName: String? = null,

	@field:SerializedName("MainTitle")
	val mainTitle: String? = null,

	@field:SerializedName("RegistrationDate")
	val registrationDate: String? = null,

	@field:SerializedName("Quality")
	val quality: String? = null,

	@field:SerializedName("DmGuid")
	val dmGuid: String? = null,

	@field:SerializedName("RegistrationTime")
	val registrationTime: String? = null,

	@field:SerializedName("OrigionalFileName")
	val origionalFileName: String? = null
)
