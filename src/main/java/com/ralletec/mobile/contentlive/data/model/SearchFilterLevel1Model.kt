/*
 * Second-level filter group that hands its name and child list to ExpandableGroup, and keeps both
 * in private fields of its own.
 */
package com.ralletec.mobile.contentlive.data.model

import app.expandable.adapter.model.ExpandableGroup

data class SearchFilterLevel1Model(private var filterName: String?, private var level2List: List<SearchFilterLevel2Model>?) :
    ExpandableGroup<SearchFilterLevel2Model>(filterName, level2List) {
    var docCount: String? = "0"
    var searchClause: String? = ""
    var type = 1
    var startDate = ""
    var endDate = ""
    var isSelected = false

    fun getFilterName(): String? {
        return filterName
    }

    /**
     * Assigns only this class's private field, so the name passed to ExpandableGroup at
     * construction is not touched here.
     */
    fun setFilterName(title: String) {
        filterName = title
    }

    fun getLevel2List(): List<SearchFilterLevel2Model>? {
        return level2List
    }

    /**
     * Replaces only the local reference.
     */
    fun setLevel2List(items: List<SearchFilterLevel2Model>) {
        level2List = items
    }
}
