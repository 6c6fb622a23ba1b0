/*
 * Wraps an optional list of Content items; the list defaults to null, not empty.
 */
package com.ralletec.mobile.contentlive.data.model

data class Category(val contentList: ArrayList<Content>? = null)
