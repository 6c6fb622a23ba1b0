/*
 * Holds an error payload from JSON: an id, a detail message and exception detail. All three are
 * nullable strings that stay null when their keys are missing.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class Error(
	@field:SerializedName("eID")
	val eID: String? = null,

	@field:SerializedName("eDetail")
	val eDetail: String? = null,

	@field:SerializedName("eExceptionDetail")
	val eExceptionDetail: String? = null
){
	override fun toString(): String {
		return "Error(eID=$eID, eDetail=$eDetail, eExceptionDetail=$eExceptionDetail)"
	}

}
