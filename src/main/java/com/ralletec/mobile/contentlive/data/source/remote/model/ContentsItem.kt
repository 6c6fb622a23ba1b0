/*
 * Models a content folder read from JSON through Gson: a type tag from "__type", the page count
 * kept as text, the folder name and a list of MessageItem entries.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import com.google.gson.annotations.SerializedName
import com.ralletec.mobile.contentlive.data.model.MessageItem

/**
 * A POJO containing a [ContentsItem] json object.
 */
data class ContentsItem(

	@field:SerializedName("__type")
	val type: String? = null,

	@field:SerializedName("TotalPages")
	val totalPages: String? = null,

	@field:SerializedName("message")
	val message: List<MessageItem?>? = null,

	@field:SerializedName("FolderName")
	val folderName: String? = null
){
	/**
	 * Gives the same field-by-field text as the data class's generated format.
	 */
	override fun toString(): String {
		return "ContentsItem(type=$type, totalPages=$totalPages, " +
				"message=$message, folderName=$folderName)"
	}
}
