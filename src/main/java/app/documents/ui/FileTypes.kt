/*
 * Maps a file type string to an icon drawable, using fixed extension lists grouped by kind.
 * setFileIcon lowercases the type, checks "pdf" and "gdrive" first, then tries the lists in a set
 * order and falls back to a generic icon. The lists are exposed as static fields so Java and
 * binding code can read them.
 */
package app.documents.ui

import android.widget.ImageView
import com.branelor.somervillenj.R
import java.util.Locale

object FileTypes {

    /**
     * Besides video formats, this list holds audio containers such as "m4a" and "ogg", so those
     * types get the media icon.
     */
    @JvmField
    val mediaExtensions = listOf(
        "mp4", "m4p", "m4v", "m4a", "m4b", "mov",
        "f4v", "3gp", "ogg", "wmv", "webm", "flv", "avi",
        "mkv", "yuv", "amv", "mpg", "mpeg", "m4v", "svi",
        "3g2", "mxf", "roq", "nsv"
    )

    @JvmField
    val audioExtensions = listOf(
        "aa", "aac", "aax", "aiff", "alac", "au", "ape", "awb",
        "dvf", "flac", "mmf", "mp3", "mpc", "nsf", "raw", "sln",
        "tta", "voc", "vox", "wav", "wma", "wv", "8svx"
    )

    @JvmField
    val documentExtensions = listOf("doc", "docx")

    @JvmField
    val imageExtensions = listOf("jpeg", "png", "jpg", "gif")

    @JvmField
    val presentationExtensions = listOf("ppt", "pptx")

    @JvmField
    val spreadsheetExtensions = listOf("xls", "xlsx")

    @JvmField
    val linkExtensions = listOf("link", "html")

    @JvmStatic
    fun setFileIcon(imageView: ImageView?, fileType: String?) {
        // A null fileType leaves the image as it is. A null imageView still computes the id but
        // sets nothing. Lowercasing makes "PDF" and "pdf" pick the same icon.
        fileType?.toLowerCase(Locale.getDefault())?.run {
            val id = when {
                this == "pdf" -> R.drawable.ic_pdf
                this == "gdrive" -> R.drawable.ic_gdrive_color
                linkExtensions.contains(this) -> R.drawable.ic_attachment
                documentExtensions.contains(this) -> R.drawable.ic_doc
                spreadsheetExtensions.contains(this) -> R.drawable.ic_xls
                imageExtensions.contains(this) -> R.drawable.ic_image
                presentationExtensions.contains(this) -> R.drawable.ic_ppt
                // A type found in no branch, such as "mp3" or "txt", gets the generic file icon.
                // The first matching branch wins, so list order only matters if an extension
                // appears in two lists.
                mediaExtensions.contains(this) -> R.drawable.ic_media_file
                else -> R.drawable.ic_generic_file
            }
            imageView?.setImageResource(id)
        }
    }
}
