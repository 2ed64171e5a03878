package app.attachments

import com.google.gson.annotations.SerializedName

/** Asks the server for a new attachment record of one file in a section. */
data class CreateAttachmentsRequest(
    @SerializedName("file_name") val fileName: String,
    @SerializedName("content_type") val contentType: String
)

/** The new attachment's id and the address its file is then uploaded to (a PUT of the raw file). */
data class CreateAttachmentsResponse(
    val id: String,
    @SerializedName("upload_url") val uploadUrl: String
)
