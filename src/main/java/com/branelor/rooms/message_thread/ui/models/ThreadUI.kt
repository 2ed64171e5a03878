/*
 * Parcels the thread id and its members, using RecipientUI's own creator for the list so each
 * member round-trips with the same field order.
 */
package com.branelor.rooms.message_thread.ui.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/** A chat thread and its members; an empty id is a thread still to be created. */
@Keep
data class ThreadUI(
    val id: String,
    val members: List<RecipientUI>,
) : Parcelable {

    /** The members' names as the header shows them: "Ann Lee, Bo Ray". */
    fun threadName(): String = members.joinToString(", ") { it.fullName }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeTypedList(members)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ThreadUI> {
        /**
         * Both values are asserted non-null; members come back as a new ArrayList whose isSelected
         * flags start false.
         */
        override fun createFromParcel(parcel: Parcel): ThreadUI =
            ThreadUI(parcel.readString()!!, parcel.createTypedArrayList(RecipientUI.CREATOR)!!)

        override fun newArray(size: Int): Array<ThreadUI?> = arrayOfNulls(size)
    }
}
