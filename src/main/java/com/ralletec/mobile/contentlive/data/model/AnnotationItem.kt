/*
 * Holds one annotation entry: a Gson-mapped record of its comment, author, timing and status
 * fields. Every field is nullable and defaults to null, so missing JSON keys leave gaps instead of
 * failing. It is Parcelable, which lets it travel in Android bundles. The secondary constructor
 * and writeToParcel must move the twelve fields in the same order and with matching read and write
 * calls.
 */
package com.ralletec.mobile.contentlive.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AnnotationItem(

        @SerializedName("Status")
        val status: String? = null,
        @SerializedName("Comment")
        val comment: String? = null,
        @SerializedName("UserName")
        val userName: String? = null,
        @SerializedName("AddedOn")
        val addedOn: String? = null,
        @SerializedName("ReviewRequestId")
        val reviewRequestId: Int? = null,
        @SerializedName("Ticks")
        val ticks: String? = null,
        @SerializedName("AnnotationId")
        val annotationId: Int? = null,
        @SerializedName("Duration")
        val duration: Int? = null,
        @SerializedName("TimeCode")
        val timeCode: String? = null,
        @SerializedName("TimeCodeOut")
        val timeCodeOut: String? = null,
        @SerializedName("TimeCodeOutTicks")
        val timeCodeOutTicks: String? = null,
        @SerializedName("TimeStamp")
        val timeStamp: String? = null
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them. Swapping any two calls on
     * either side would misplace values on unparcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(comment)
        parcel.writeString(userName)
        parcel.writeString(addedOn)
        // writeValue stores a type marker, so a null reviewRequestId comes back as null rather
        // than 0.
        parcel.writeValue(reviewRequestId)
        parcel.writeString(ticks)
        parcel.writeValue(annotationId)
        parcel.writeValue(duration)
        parcel.writeString(timeCode)
        parcel.writeString(timeCodeOut)
        parcel.writeString(timeCodeOutTicks)
        parcel.writeString(timeStamp)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnnotationItem> = object : Parcelable.Creator<AnnotationItem> {
            override fun createFromParcel(parcel: Parcel): AnnotationItem {
                return AnnotationItem(parcel)
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<AnnotationItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
