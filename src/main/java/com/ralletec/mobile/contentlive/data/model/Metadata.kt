/*
 * A key-value pair with a flag marking it as a header; HeaderName defaults to empty.
 */
package com.ralletec.mobile.contentlive.data.model

data class Metadata(
    var keyName: String,
    var keyValue: String,
    var isHeader: Boolean,
    var HeaderName: String = ""
)
