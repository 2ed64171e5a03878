/*
 * Picks the preview by isImage alone: images load through ViewBindingAdapters.loadImage with their
 * url and the image icon, and other files show the document icon.
 */
package preview

import adapters.ViewBindingAdapters
import android.widget.ImageView
import androidx.core.content.ContextCompat
import attachments.AttachmentUI
import com.branelor.somervillenj.R

/** An attachment's preview: an image's picture, else the document icon. */
object ImageBindingAdapter {
    @JvmStatic
    fun loadPreview(view: ImageView, attachment: AttachmentUI) =
        if (attachment.isImage) ViewBindingAdapters.loadImage(view, attachment.url, ContextCompat.getDrawable(view.context, R.drawable.ic_image))
        else view.setImageResource(R.drawable.ic_doc)
}
