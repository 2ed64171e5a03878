/*
 * Carries an assignment's id and title between Android components by flattening both strings into
 * a Parcel and rebuilding them in the same order.
 */
package com.branelor.rooms.message_thread.ui.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AssignmentUI(
    val id: String,
    val title: String = "Assignment Title"
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AssignmentUI> {
        override fun createFromParcel(parcel: Parcel): AssignmentUI {
            // Reads the fields back in the order writeToParcel wrote them, id then title; swapping
            // either side would exchange the two values.
            return AssignmentUI(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AssignmentUI?> {
            return arrayOfNulls(size)
        }
    }
}
