/*
 * Top-level filter category whose second-level groups are kept by key, in the order they were
 * added.
 */
package com.ralletec.mobile.contentlive.data.model

data class SearchFilterLevel0Model(var filterName: String? = null, var isSelected: Boolean = false, var searchFilterLevel1ModelList : LinkedHashMap<String, SearchFilterLevel1Model> = LinkedHashMap()) {
    var type = 1

}
