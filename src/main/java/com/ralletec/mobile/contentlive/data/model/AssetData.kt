/*
 * Holds one media asset's data as a mutable, serializable bean: identifiers, thumbnails, watermark
 * and review settings, screener details, playback state and permissions. Only objectId has custom
 * accessors. Its setter also derives objectTenantId, and its getter removes screenerParentId from
 * the stored id and saves the result. So screenerParentId must be set before objectId is read if
 * the stripped form is wanted.
 */
package com.ralletec.mobile.contentlive.data.model

import java.io.Serializable

/**
 * Every field has a default, so a new instance is usable before any setter runs.
 */
class AssetData : Serializable {


    var playlistType: String = ""

    var objectId: String? = null
    // Strips the screener parent id from the stored id and keeps the result
    get() {
        val fld = screenerParentId
        // A null stored id is returned as null.
        var screenerFileId = field

        // A null or empty screenerParentId skips stripping. Otherwise replace drops every
        // occurrence, so a stored "p1abc" with parent "p1" reads as "abc".
        if (fld != null && fld!!.length > 0) {
            screenerFileId = screenerFileId?.replace(fld!!, "")
            // The stripped value replaces the backing field, so later reads start from it, while
            // objectTenantId still reflects the unstripped id given to the setter.
            field = screenerFileId
        }
        return screenerFileId
    }
    // The tenant id is the first dash-separated part of the object id
    set(value) {
        field = value
        try {
            // For example, "t1-a-b" gives "t1". A null value sets objectTenantId to null.
            objectTenantId = value?.split("-".toRegex())?.dropLastWhile { it.isEmpty() }
                    ?.toTypedArray()?.get(0)
        } catch (e: Exception) {
            // For "" or "--", dropLastWhile leaves an empty array, so get(0) throws. The trace is
            // printed and objectTenantId keeps its previous value.
            e.printStackTrace()
        }

    }
    var objectTenantId: String? = null

    var screenerThumbnailUrl: String? = null
    var taskType: String? = null
    var origFileName: String? = null
    var parentFolderId: String? = null
    var thumbnailBitmap: ByteArray? = null
    var thumbnailUrl: String? = null
    var url: String? = null
    var objectTaskId: String = ""
    var screenerTitle: String? = null
    var screenerParentId: String? = null
    var assetName: String? = null
    var assetType: String? = null
    var isShowReviewIcon: Boolean = false
    var folderId: String? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var screenerExpiryDate: String? = null
    var isFromChat: Boolean = false
    var playlistPosition: Int = 0
    var expiryStatus: String? = null
    var duration: String? = null
    var lastPlaybackinPer: String? = null
    var isFav: Boolean = false
    var isPlayListChild: Boolean = false
    var isOfflined: Boolean = false
    var reviewStatus: String? = null
    var reviewResult: String? = null
    var reviewContentId: String? = null
    var thumbnailWaterMarkInfo: String? = null
    /**
     * These permission flags are held as text, not booleans, and default to "False" and "True".
     */
    var isDownloadAllowed = "False"
    var isMetadataAllowed = "True"
    var watermarkInfo: String? = null
    var screenerThumbBitmap: ByteArray? = null
    var isScreener: Boolean = false
    var localSessionToken: String? = null
    var isSelected: Boolean = false
    var waterMarkText: String? = null
    var waterMarkTForegroundColour: String? = null
    var waterMarkTBackgroundOpacity: String? = null
    var waterMarkBackgroundColour: String? = null
    var stage: String? = null
    var isdeletedFromOutBox = "False"
    var reviewRequestId: String? = null
    var reviewRequestIdRef: String? = null
    var isHavePointCommentPermission: Boolean = false
    var isHaveSegmentCommentPermission: Boolean = false

    var isMergesM3u8Enabled: Boolean = false
    var location = ""
    var som : String? = null
    var screenrOrderMasterId: String?= null
    var modifiedOn: String? = null
    var screenerFieldId: Long = 0
    var createdOn: String? = null
    var getEssenceDetailsResponse: EssenceDetailsDataModel? = null
    var effectivePermissionResponse: Array<EffectivePermission>? = null
    var screenerMappingGuid: String? = null
    var contentTenentId: String?= null
    var lastPlaybackTime: Long = 0
    var recipientId: Long = 0
    var fis: Double = 25.0
    var viewId: Int = 0
}
