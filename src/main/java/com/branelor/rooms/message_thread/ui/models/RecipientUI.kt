/*
 * A parcelable data class whose writeToParcel and createFromParcel must list the seven constructor
 * fields in the same order: four strings with three ints between them.
 */
package com.branelor.rooms.message_thread.ui.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.databinding.ObservableBoolean

/**
 * A thread member or a user who can be picked as a recipient. role is the string resource id of
 * the role's name (staff_type or student_type); isSelected follows the recipients list's selection.
 */
@Keep
data class RecipientUI(
    val id: String = "",
    val userId: String = "",
    val fullName: String = "",
    val role: Int = 0,
    val avatarUrl: String = "",
    val placeHolderBackgroundColor: Int = 0,
    val placeHolderFontColor: Int = 0,
) : Parcelable {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and the
     * parcel; an unparcelled or copied recipient starts unselected.
     */
    val isSelected = ObservableBoolean()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userId)
        parcel.writeString(fullName)
        parcel.writeInt(role)
        parcel.writeString(avatarUrl)
        parcel.writeInt(placeHolderBackgroundColor)
        parcel.writeInt(placeHolderFontColor)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RecipientUI> {
        /**
         * Every string is asserted non-null; the writer only writes non-null Strings, so a parcel
         * from writeToParcel reads back whole.
         */
        override fun createFromParcel(parcel: Parcel): RecipientUI = RecipientUI(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<RecipientUI?> = arrayOfNulls(size)
    }
}
