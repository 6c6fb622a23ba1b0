/*
 * Holds the operator for combining search terms, which is "OR" unless a caller sets another.
 */
package com.ralletec.mobile.contentlive.data.model

data class SearchConfigModel(
    var searchOperator: String? = "OR"
)
