/*
 * Pairs a page number starting at 0 with a mutable list of search items that starts empty.
 */
package com.ralletec.mobile.contentlive.data.model

data class SearchDataModel(
    var pageNo: Int? = 0,
    var searchItemList: ArrayList<SearchItem> = arrayListOf()
)
