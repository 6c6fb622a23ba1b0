/*
 * Gson model of a preview-permission reply, holding a nullable ModulesItem list and a nullable
 * GetPreviewPermissionError.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class GetPreviewPermissionResult(
	@field:SerializedName("Modules")
	val modules: List<ModulesItem>? = null,
	@field:SerializedName("error")
	val error: GetPreviewPermissionError? = null
)
