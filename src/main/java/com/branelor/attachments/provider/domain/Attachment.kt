package com.branelor.attachments.provider.domain

/** A file as the attachments provider knows it; type 1 is a drive file whose link comes from fileId. */
data class Attachment(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val mime_type: String = "",
    val type: Int = 0,
    val fileId: String? = null,
)
