/*
 * Deepest filter entry, made of a name, search clause and selection flag, plus the count and date
 * strings.
 */
package com.ralletec.mobile.contentlive.data.model

data class SearchFilterLevel3Model(var filterName: String?, var searchClause : String? ="", var isSelected: Boolean = false ) {
    var docCount: String? = "0"
    var type = 1
    var startDate = ""
    var endDate = ""

}
