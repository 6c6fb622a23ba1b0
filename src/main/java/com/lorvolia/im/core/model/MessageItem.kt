/*
 * Holds one message record decoded from JSON by Gson and lets it be passed between Android
 * components as a Parcelable. Every property is nullable and defaults to null, so any JSON key may
 * be missing. writeToParcel writes the properties in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two lists are
 * matched only by position, with no keys, so adding, removing or reordering a property means
 * changing the primary constructor, the Parcel constructor and writeToParcel together.
 */
package com.lorvolia.im.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessageItem(
    @SerializedName("Maintitle")
    val maintitle: String? = null,
    @SerializedName("ReviewedOn")
    val reviewedOn: String? = null,
    @SerializedName("ContentType")
    val contentType: String? = null,
    @SerializedName("OriginalFileName")
    val originalFileName: String? = null,
    @SerializedName("ThumbnailUrl")
    val thumbnailUrl: String? = null,
    @SerializedName("HistoricalButton")
    val historicalButton: Boolean? = null,
    @SerializedName("DisplayStatus")
    val displayStatus: String? = null,
    @SerializedName("EpisodeNo")
    val episodeNo: String? = null,
    @SerializedName("EditPhase")
    val editPhase: String? = null,
    @SerializedName("RevReqId")
    val revReqId: String? = null,
    @SerializedName("FileVersion")
    val fileVersion: String? = null,
    @SerializedName("SegNo")
    val segNo: String? = null,
    @SerializedName("OnAirDiff")
    val onAirDiff: String? = null,
    @SerializedName("ReviewType")
    val reviewType: String? = null,
    @SerializedName("Status")
    val status: String? = null,
    @SerializedName("UploadedDate")
    val uploadedDate: String? = null,
    @SerializedName("FrameRate")
    val frameRate: String? = null,
    @SerializedName("IsBranded")
    val isBranded: String? = null,
    @SerializedName("OnAirDateTime")
    val onAirDateTime: String? = null,
    @SerializedName("Channel")
    val channel: String? = null,
    @SerializedName("Duration")
    val duration: String? = null,
    @SerializedName("EpisodeName")
    val episodeName: String? = null,
    @SerializedName("Brand")
    val brand: String? = null,
    @SerializedName("ClearFileName")
    val clearFileName: String? = null,
    @SerializedName("DropBoxLocation")
    val dropBoxLocation: String? = null,
    @SerializedName("ChannelName")
    val channelName: String? = null,
    @SerializedName("NotificationType")
    val notificationType: String? = null,
    @SerializedName("Region")
    val region: String? = null,
    @SerializedName("ImdbId")
    val imdbId: String? = null,
    @SerializedName("LifeStage")
    val lifeStage: String? = null,
    @SerializedName("FolderName")
    val folderName: String? = null,
    @SerializedName("Source")
    val source: String? = null,
    @SerializedName("PlayOutIdAssigned")
    val playOutIdAssigned: Boolean? = null,
    @SerializedName("Language")
    val language: String? = null,
    @SerializedName("Advertiser")
    val advertiser: String? = null,
    @SerializedName("Quality")
    val quality: String? = null,
    @SerializedName("DisplayName")
    val displayName: String? = null,
    @SerializedName("HasComments")
    val hasComments: String? = null,
    @SerializedName("PlayoutId")
    val playoutId: String? = null,
    @SerializedName("ObjectClass")
    val objectClass: String? = null,
    @SerializedName("ZiZrId")
    val ziZrId: String? = null,
    @SerializedName("AllowCalendarButton")
    val allowCalendarButton: Boolean? = null,
    @SerializedName("UploadedDateTime")
    val uploadedDateTime: String? = null,
    @SerializedName("VideoUrl")
    val videoUrl: String? = null,
    @SerializedName("Som")
    val som: String? = null,
    @SerializedName("PreviewUrl")
    val previewUrl: String? = null,
    @SerializedName("IsPlayOutIdAssaigned")
    val isPlayOutIdAssaigned: String? = null,
    @SerializedName("AllowComments")
    val allowComments: Boolean? = null,
    @SerializedName("OnAirLabel")
    val onAirLabel: String? = null,
    @SerializedName("DmGuid")
    val dmGuid: String? = null
): Parcelable {
    // Rebuilds an item by reading values in order, one for one with writeToParcel. The readValue
    // calls sit at the 6th, 33rd, 42nd and 48th positions, where writeToParcel uses writeValue for
    // the Boolean? fields. A read of the wrong kind at any position shifts every later field, so a
    // mismatch garbles the rest of the object rather than just one value.
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readString(),
        source.readString()
    )

    // Zero reports that no file descriptors are written into the parcel; only strings and boxed
    // Booleans are.
    override fun describeContents() = 0

    // The order of writes here is the format the Parcel constructor decodes, so both must change
    // together.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeString accepts null and readString returns null for it, so a field absent from the
        // JSON comes back as null after parceling.
        writeString(maintitle)
        writeString(reviewedOn)
        writeString(contentType)
        writeString(originalFileName)
        writeString(thumbnailUrl)
        // writeValue writes a type tag before the value, so a null Boolean? is recorded as null
        // and readValue returns null for it, which a plain true/false write could not express.
        writeValue(historicalButton)
        writeString(displayStatus)
        writeString(episodeNo)
        writeString(editPhase)
        writeString(revReqId)
        writeString(fileVersion)
        writeString(segNo)
        writeString(onAirDiff)
        writeString(reviewType)
        writeString(status)
        writeString(uploadedDate)
        writeString(frameRate)
        // isBranded is declared as String, so it goes through writeString rather than writeValue,
        // unlike the Boolean? fields.
        writeString(isBranded)
        writeString(onAirDateTime)
        writeString(channel)
        writeString(duration)
        writeString(episodeName)
        writeString(brand)
        writeString(clearFileName)
        writeString(dropBoxLocation)
        writeString(channelName)
        writeString(notificationType)
        writeString(region)
        writeString(imdbId)
        writeString(lifeStage)
        writeString(folderName)
        writeString(source)
        // Boolean? field, paired with the readValue at the 33rd position of the Parcel
        // constructor.
        writeValue(playOutIdAssigned)
        writeString(language)
        writeString(advertiser)
        writeString(quality)
        writeString(displayName)
        writeString(hasComments)
        writeString(playoutId)
        writeString(objectClass)
        writeString(ziZrId)
        // Boolean? field, paired with the readValue at the 42nd position.
        writeValue(allowCalendarButton)
        writeString(uploadedDateTime)
        writeString(videoUrl)
        writeString(som)
        writeString(previewUrl)
        writeString(isPlayOutIdAssaigned)
        // Boolean? field, paired with the readValue at the 48th position.
        writeValue(allowComments)
        writeString(onAirLabel)
        // Last value written; the Parcel constructor's final readString must stay paired with it.
        writeString(dmGuid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageItem> = object : Parcelable.Creator<MessageItem> {
            // Delegates to the Parcel constructor, which consumes exactly the values writeToParcel
            // produced.
            override fun createFromParcel(source: Parcel): MessageItem = MessageItem(source)
            // Returns an array of the given size filled with nulls; for example, size 3 gives
            // [null, null, null].
            override fun newArray(size: Int): Array<MessageItem?> = arrayOfNulls(size)
        }
    }
}
