/*
 * Parcelable filter item that can also carry a list of deeper third-level entries.
 */
package com.ralletec.mobile.contentlive.data.model

import android.os.Parcel
import android.os.Parcelable

data class SearchFilterLevel2Model(var filterName: String?, var isSelected: Boolean = false, var searchClause : String? ="") : Parcelable {
	var docCount: String? = "0"
	var type = 1
	var startDate = ""
	var endDate = ""
	var level3List = ArrayList<SearchFilterLevel3Model>()

	/**
	 * Only the name is read back, so a restored item has isSelected false and an empty
	 * searchClause. docCount, type, dates and level3List fall back to their defaults.
	 */
	constructor(parcel: Parcel) : this(parcel.readString(), false, "")


	// Only the filter name is written to the parcel.
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(filterName)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Parcelable looks the creator up under the name CREATOR, and createFromParcel delegates to
	 * the parcel constructor.
	 */
	companion object CREATOR : Parcelable.Creator<SearchFilterLevel2Model> {
		override fun createFromParcel(parcel: Parcel): SearchFilterLevel2Model {
			return SearchFilterLevel2Model(parcel)
		}

		override fun newArray(size: Int): Array<SearchFilterLevel2Model?> {
			return arrayOfNulls(size)
		}
	}
}
