/*
 * Root of the filter tree, mapping keys to top-level categories in insertion order.
 */
package com.ralletec.mobile.contentlive.data.model

data class SearchFilterModel(var searchFilterLevel0ModelList: LinkedHashMap<String, SearchFilterLevel0Model> = LinkedHashMap()) {



}
