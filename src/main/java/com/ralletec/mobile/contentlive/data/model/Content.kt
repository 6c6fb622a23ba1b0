/*
 * Holds content type, page count as text, messages and folder name, all nullable.
 */
package com.ralletec.mobile.contentlive.data.model

data class Content(
    val type: String? = null,
    val totalPages: String? = null,
    val message: List<MessageItem>? = null,
    val folderName: String? = null
)
