/*
 * Describes an attachment for the screens and lets it travel inside a Parcel, such as navigation
 * arguments. fileName, isDownloaded, uri and mime expose existing fields under other names, and
 * isImage is derived from the mime type. writeToParcel and createFromParcel must keep the same
 * field order, or the values land in the wrong properties.
 */
package attachments

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A file attached to a message, a post or a thread: uploaded ones have an id and a url, a picked
 * one not sent yet has the local uri as its url. type 1 is a drive file whose url comes from fileId.
 */
@Keep
data class AttachmentUI(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val mimeType: String = "",
    val type: Int = 0,
    val fileId: String? = null,
    val removed: Boolean = false,
    @JvmField val downloaded: Boolean = false,
) : Parcelable {

    /**
     * Set once from name at construction; as a body property it takes no part in equals, hashCode
     * or toString.
     */
    @JvmField
    val fileName: String = name

    val isDownloaded: Boolean
        get() = downloaded

    val uri: String
        get() = url

    val mime: String
        get() = mimeType

    /**
     * A case-sensitive prefix check: "image/png" counts as an image, while "Image/PNG" does not.
     */
    val isImage: Boolean
        get() = mimeType.startsWith("image/")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(mimeType)
        parcel.writeInt(type)
        // fileId may be null and is read back as nullable, unlike the four strings before it,
        // which are read with !!.
        parcel.writeString(fileId)
        // The booleans travel as 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (removed) 1 else 0)
        parcel.writeInt(if (downloaded) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AttachmentUI> {
        /** A picked image, not uploaded yet. */
        fun Image(name: String, mime: String, uri: String) = AttachmentUI(name = name, url = uri, mimeType = mime)

        override fun createFromParcel(parcel: Parcel): AttachmentUI = AttachmentUI(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<AttachmentUI?> = arrayOfNulls(size)
    }
}
