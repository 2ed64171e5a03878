/*
 * Holds a message flag's status, reporter and resolution and moves it through a Parcel, writing
 * its own strings around a nested ReporterModel that writes itself into the same stream.
 */
package com.branelor.rooms.message_thread.ui.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FlagDetailsModel(
    val status: String = "",
    val messageFlagId: String = "",
    val reportedBy: ReporterModel = ReporterModel(),
    val resolvedAt: String = "",
    val resolutionType: String = "",

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(messageFlagId)
        // The reporter is written inline between messageFlagId and resolvedAt, so createFromParcel
        // must call ReporterModel.CREATOR at exactly this position for the later strings to line
        // up.
        reportedBy.writeToParcel(parcel, flags)
        parcel.writeString(resolvedAt)
        parcel.writeString(resolutionType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FlagDetailsModel> {
        override fun createFromParcel(parcel: Parcel): FlagDetailsModel {
            return FlagDetailsModel(
                parcel.readString()!!,
                parcel.readString()!!,
                ReporterModel.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FlagDetailsModel?> {
            return arrayOfNulls(size)
        }
    }
}
