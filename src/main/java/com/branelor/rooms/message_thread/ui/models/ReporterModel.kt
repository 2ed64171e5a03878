/*
 * A Parcelable with no fields: nothing is written or read, every instance equals every other, and
 * all share hash code 0, so equality and hashing agree.
 */
package com.branelor.rooms.message_thread.ui.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/** Who flagged a message; travels inline inside FlagDetailsModel's parcel. */
@Keep
class ReporterModel : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = other is ReporterModel

    override fun hashCode(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReporterModel> {
        /**
         * Reads nothing, so the parcel position stays where it was for the enclosing reader.
         */
        override fun createFromParcel(parcel: Parcel): ReporterModel = ReporterModel()

        override fun newArray(size: Int): Array<ReporterModel?> = arrayOfNulls(size)
    }
}
