/*
 * Holds one annotation entry: nullable text for time codes, status, comment and author, plus a
 * nullable Int id. Every value defaults to null, so an empty instance can be built and filled
 * later.
 */
package com.ralletec.mobile.contentlive.data.model

data class DetailsItemMap(

    var dispTimeCode: String? = null,

    var status: String? = null,

    var comment: String? = null,

    var userName: String? = null,

    var addedOn: String? = null,

    var notificationDisplay: String? = null,

    var annotationId: Int? = null,

    var timeCode: String? = null,

    var timeCodeOut: String? = null,

    var displayName: String? = null,

    ) {
    // UI state flags, not part of equals/hashCode/toString
    var delete: Boolean = false
    var edit: Boolean = false
    var selected: Boolean = false
}
