/*
 * Carries a tenant id and its per-module config list, read by Gson from "TenantId" and
 * "ModulesWiseConfig". Either one is null when its key is absent.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A POJO representation of [CustomDllConfigsItem].
 */
data class CustomDllConfigsItem(

	@field:SerializedName("TenantId")
	val tenantId: String? = null,

	@field:SerializedName("ModulesWiseConfig")
	val modulesWiseConfig: List<ModulesWiseConfigItem?>? = null
){
	override fun toString(): String {
		return "CustomDllConfigsItem(tenantId=$tenantId, modulesWiseConfig=$modulesWiseConfig)"
	}
}
