/*
 * Sorts mime types into four kinds by their top-level type alone.
 */
package media

/** What kind of file a mime type names. */
enum class MediaType {
    IMAGE, VIDEO, AUDIO, DOCUMENT;

    companion object {
        /**
         * "image/png" gives IMAGE; "application/pdf" falls through to DOCUMENT.
         */
        fun fromMimeType(mimeType: String): MediaType = when (mimeType.substringBefore('/')) {
            "image" -> IMAGE
            "video" -> VIDEO
            "audio" -> AUDIO
            else -> DOCUMENT
        }
    }
}
