/*
 * MessageItem carries one message record whose JSON keys Gson maps to properties through the
 * SerializedName annotations. It also travels between Android components as a Parcelable.
 * writeToParcel writes all 50 properties in declaration order. The Parcel constructor reads them
 * back by position alone, and CREATOR calls that constructor when the platform unparcels. Nothing
 * else is shared between the two halves, so the write sequence and the read sequence must stay
 * identical.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON stays null.
 * Because every parameter has a default, Kotlin also generates a no-argument constructor.
 */
@Suppress("SpellCheckingInspection")
data class MessageItem(

    @field:SerializedName("Maintitle")
    val maintitle: String? = null,

    @field:SerializedName("ReviewedOn")
    val reviewedOn: String? = null,

    @field:SerializedName("ContentType")
    val contentType: String? = null,

    @field:SerializedName("OriginalFileName")
    val originalFileName: String? = null,

    @SerializedName("ThumbnailUrl")
    val thumbnailUrl: String? = null,

    @field:SerializedName("HistoricalButton")
    val historicalButton: Boolean? = null,

    @field:SerializedName("DisplayStatus")
	val displayStatus: String? = null,

    @field:SerializedName("EpisodeNo")
	val episodeNo: String? = null,

    @field:SerializedName("EditPhase")
	val editPhase: String? = null,

    @field:SerializedName("RevReqId")
	val revReqId: String? = null,

    @field:SerializedName("FileVersion")
	val fileVersion: String? = null,

    @field:SerializedName("SegNo")
	val segNo: String? = null,

    @field:SerializedName("OnAirDiff")
	val onAirDiff: String? = null,

    @field:SerializedName("ReviewType")
	val reviewType: String? = null,

    @field:SerializedName("Status")
	val status: String? = null,

    @field:SerializedName("UploadedDate")
	val uploadedDate: String? = null,

    @field:SerializedName("FrameRate")
	val frameRate: String? = null,

    @field:SerializedName("IsBranded")
	val isBranded: String? = null,

    @field:SerializedName("OnAirDateTime")
	val onAirDateTime: String? = null,

    @field:SerializedName("Channel")
	val channel: String? = null,

    @field:SerializedName("Duration")
	val duration: String? = null,

    @field:SerializedName("EpisodeName")
	val episodeName: String? = null,

    @field:SerializedName("Brand")
	val brand: String? = null,

    @field:SerializedName("ClearFileName")
	val clearFileName: String? = null,

    @field:SerializedName("DropBoxLocation")
	val dropBoxLocation: String? = null,

    @field:SerializedName("ChannelName")
	val channelName: String? = null,

    @field:SerializedName("NotificationType")
	val notificationType: String? = null,

    @field:SerializedName("Region")
	val region: String? = null,

    @field:SerializedName("ImdbId")
	val imdbId: String? = null,

    @field:SerializedName("LifeStage")
	val lifeStage: String? = null,

    @field:SerializedName("FolderName")
	val folderName: String? = null,

    @field:SerializedName("Source")
	val source: String? = null,

    @field:SerializedName("PlayOutIdAssigned")
	val playOutIdAssigned: Boolean? = null,

    @field:SerializedName("Language")
	val language: String? = null,

    @field:SerializedName("Advertiser")
	val advertiser: String? = null,

    @field:SerializedName("Quality")
	val quality: String? = null,

    @field:SerializedName("DisplayName")
	val displayName: String? = null,

    @field:SerializedName("HasComments")
	val hasComments: String? = null,

    @field:SerializedName("PlayoutId")
	val playoutId: String? = null,

    @field:SerializedName("ObjectClass")
	val objectClass: String? = null,

    @field:SerializedName("ZiZrId")
	val ziZrId: String? = null,

    @field:SerializedName("AllowCalendarButton")
	val allowCalendarButton: Boolean? = null,

    @field:SerializedName("UploadedDateTime")
	val uploadedDateTime: String? = null,

    @field:SerializedName("VideoUrl")
	val videoUrl: String? = null,

    @field:SerializedName("Som")
	val som: String? = null,

    @field:SerializedName("PreviewUrl")
	val previewUrl: String? = null,

    @field:SerializedName("IsPlayOutIdAssaigned")
	val isPlayOutIdAssaigned: String? = null,

    @field:SerializedName("AllowComments")
	val allowComments: Boolean? = null,

    @field:SerializedName("OnAirLabel")
	val onAirLabel: String? = null,

    @field:SerializedName("DmGuid")
	val dmGuid: String? = null
) : Parcelable {

    // Reads are positional and must mirror writeToParcel one for one. Adding, removing or
    // reordering a property in only one of the two shifts every later value into the wrong slot.
    // The four Boolean? slots are positions 6, 33, 42 and 48. They use readValue, which returns
    // null when a null was written.
    constructor(p: Parcel) : this(
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readValue(Boolean::class.java.classLoader) as Boolean?,
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readValue(Boolean::class.java.classLoader) as Boolean?,
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readValue(Boolean::class.java.classLoader) as Boolean?,
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readValue(Boolean::class.java.classLoader) as Boolean?,
        p.readString(),
        p.readString()
    )

    // Returns 0 because every property is a String or Boolean, so the object holds no file
    // descriptors.
    override fun describeContents() = 0

    // The write order is the wire format, read back by this class's Parcel constructor.
    override fun writeToParcel(p: Parcel, flags: Int) {
        // Each writeString call also writes its null, so an unset property stays null after
        // unparcelling rather than becoming an empty string.
        p.writeString(maintitle)
        p.writeString(reviewedOn)
        p.writeString(contentType)
        p.writeString(originalFileName)
        p.writeString(thumbnailUrl)
        // The Booleans use writeValue instead of a primitive write, which records a type tag so
        // that null survives. For example, a false written here is read back in slot 6 as false,
        // and a null is read back as null.
        p.writeValue(historicalButton)
        p.writeString(displayStatus)
        p.writeString(episodeNo)
        p.writeString(editPhase)
        p.writeString(revReqId)
        p.writeString(fileVersion)
        p.writeString(segNo)
        p.writeString(onAirDiff)
        p.writeString(reviewType)
        p.writeString(status)
        p.writeString(uploadedDate)
        p.writeString(frameRate)
        p.writeString(isBranded)
        p.writeString(onAirDateTime)
        p.writeString(channel)
        p.writeString(duration)
        p.writeString(episodeName)
        p.writeString(brand)
        p.writeString(clearFileName)
        p.writeString(dropBoxLocation)
        p.writeString(channelName)
        p.writeString(notificationType)
        p.writeString(region)
        p.writeString(imdbId)
        p.writeString(lifeStage)
        p.writeString(folderName)
        p.writeString(source)
        // Slot 33 is the Boolean key "PlayOutIdAssigned". It is distinct from the String key
        // "IsPlayOutIdAssaigned" written at slot 48, and each keeps its own position.
        p.writeValue(playOutIdAssigned)
        p.writeString(language)
        p.writeString(advertiser)
        p.writeString(quality)
        p.writeString(displayName)
        p.writeString(hasComments)
        p.writeString(playoutId)
        p.writeString(objectClass)
        p.writeString(ziZrId)
        // Slot 42 must match the third readValue cast to Boolean? in the Parcel constructor.
        p.writeValue(allowCalendarButton)
        p.writeString(uploadedDateTime)
        p.writeString(videoUrl)
        p.writeString(som)
        p.writeString(previewUrl)
        p.writeString(isPlayOutIdAssaigned)
        // Slot 48 is the last Boolean. Only the two strings after it remain, so the count of
        // writes here equals the constructor's 50 reads.
        p.writeValue(allowComments)
        p.writeString(onAirLabel)
        // The last write must be the last read. Any data left unread would belong to whatever the
        // surrounding Parcel holds next.
        p.writeString(dmGuid)
    }

    // Android locates the creator through a static field named CREATOR. @JvmField exposes it as a
    // plain static field rather than behind a companion getter, and the unused suppression exists
    // because only reflection reads it.
    companion object {
        // Unparcels into this remote model through its Parcel constructor.
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageItem> {
            // Delegates to the positional Parcel constructor, so this call is correct only if the
            // parcel was produced by writeToParcel.
            override fun createFromParcel(parcel: Parcel) =
                MessageItem(parcel)
            // Returns an array of the requested size filled with nulls. The elements are nullable
            // because the Parcel fills them in afterwards.
            override fun newArray(size: Int): Array<MessageItem?> =
                arrayOfNulls(size)
        }
    }
}
