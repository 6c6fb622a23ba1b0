/*
 * Gson reads an error reply into three nullable strings, each left null when its JSON key is
 * absent.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class ReviewRequestError (

	@SerializedName("eID") val eID : String? = null,
	@SerializedName("eDetail") val eDetail : String? = null,
	@SerializedName("eExceptionDetail") val eExceptionDetail : String? = null
)
