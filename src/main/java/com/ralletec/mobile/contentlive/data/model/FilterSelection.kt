/*
 * Filter label with a selected flag; both fields are mutable in place.
 */
package com.ralletec.mobile.contentlive.data.model

data class FilterSelection(
    var filterText: String,
    var filterSelected: Boolean
)
