/*
 * Models the documents tree as a sealed interface with two cases, so a when over an item can cover
 * both. Only files are Parcelable; they write their four fields in a fixed order that
 * createFromParcel reads back.
 */
package com.branelor.materials.documents.provider.domain

import android.os.Parcel
import android.os.Parcelable

/** A row of the documents list: a folder or a file. */
sealed interface DocumentsListItem {
    val id: String
    val name: String
}

/** A folder; as the server sends it with its contents, [folders] and [files] hold them. */
data class DocumentsFolder(
    override val id: String,
    override val name: String,
    val folders: List<DocumentsFolder>? = null,
    val files: List<DocumentsFile>? = null,
) : DocumentsListItem

/** A file: [fileType] is its extension ("pdf", "docx", "gdrive" ...), [url] where it is read. */
data class DocumentsFile(
    override val id: String,
    override val name: String,
    val fileType: String?,
    val url: String?,
) : DocumentsListItem, Parcelable {

    /**
     * The order id, name, fileType, url must match createFromParcel exactly; fileType and url may
     * be written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(fileType)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DocumentsFile> {
        /**
         * id and name are asserted non-null, so a parcel holding null for either one throws.
         */
        override fun createFromParcel(parcel: Parcel): DocumentsFile =
            DocumentsFile(parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<DocumentsFile?> = arrayOfNulls(size)
    }
}
