/*
 * Gson model holding one nullable LastPlaybackTime value, kept as the raw string sent.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class GetUserPersonalisationResponse(
	@field:SerializedName("LastPlaybackTime")
	val lastPlaybackTime: String? = null
)
