/*
 * Wraps an optional category list; null and an empty list remain distinct states.
 */
package com.ralletec.mobile.contentlive.data.model

data class DashboardModel (

    val categoryList: ArrayList<Category>? = null)
