/*
 * Gson fills the nullable fields of one comment annotation from JSON, and Parcelable lets the
 * object travel inside Android Parcels. writeToParcel writes the nine fields in constructor order,
 * and the Parcel constructor reads them back in that same order, so a field added, removed or
 * moved in one place must change in the other.
 */
package com.ralletec.mobile.contentlive.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DetailsItem(

	@field:SerializedName("DispTimeCode")
	var dispTimeCode: String? = null,

	@field:SerializedName("Status")
	var status: String? = null,

	@field:SerializedName("Comment")
	var comment: String? = null,

	@field:SerializedName("UserName")
	var userName: String? = null,

	@field:SerializedName("AddedOn")
	var addedOn: String? = null,

	@field:SerializedName("NotificationDisplay")
	var notificationDisplay: String? = null,

	@field:SerializedName("AnnotationId")
	var annotationId: Int? = null,

	@field:SerializedName("TimeCode")
	var timeCode: String? = null,

	@field:SerializedName("TimeCodeOut")
	var timeCodeOut: String? = null
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; annotationId uses readValue so
     * a written null comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dispTimeCode)
        parcel.writeString(status)
        parcel.writeString(comment)
        parcel.writeString(userName)
        parcel.writeString(addedOn)
        parcel.writeString(notificationDisplay)
        // writeValue records a type tag and accepts null, which a primitive writeInt could not.
        parcel.writeValue(annotationId)
        parcel.writeString(timeCode)
        parcel.writeString(timeCodeOut)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, the static field Android looks up to rebuild instances from
     * a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DetailsItem> {
        override fun createFromParcel(parcel: Parcel): DetailsItem {
            return DetailsItem(parcel)
        }

        override fun newArray(size: Int): Array<DetailsItem?> {
            return arrayOfNulls(size)
        }
    }
}
