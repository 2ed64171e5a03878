/*
 * Binding helpers that toggle visibility and put images into ImageViews. An image request shows
 * its placeholder at once and stores the url in the view's tag. The download runs on a small
 * background pool, and its bitmap is posted back only if the tag still holds that url, so a
 * recycled view keeps its newer picture.
 */
package adapters

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import java.net.URL
import java.util.concurrent.Executors

/** The binding adapters the layouts' bindings call. */
object ViewBindingAdapters {
    /**
     * Daemon threads do not keep the process alive. At most two downloads run at once, and the
     * rest wait in the pool's queue.
     */
    private val loader = Executors.newFixedThreadPool(2) { Thread(it, "image-loader").apply { isDaemon = true } }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The picture at url; until it arrives (or without one) the placeholder, else the name's initials on the colours. */
    @JvmStatic
    fun loadAvatar(view: ImageView, url: String?, name: String?, placeholder: Drawable?, backgroundColor: Int, fontColor: Int) =
        loadImage(view, url, placeholder ?: InitialsDrawable(name.orEmpty(), backgroundColor, fontColor))

    /** Shows the placeholder, then the picture at an http(s) url once it has been fetched. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
        // Set before the early return, so a blank or non-http url also makes a pending download
        // for the view's previous url be dropped.
        view.tag = url
        if (url.isNullOrBlank() || !url.startsWith("http")) return
        loader.execute {
            // A failure to open, read or decode yields null, and the placeholder stays.
            val bitmap: Bitmap? = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
            if (bitmap != null) view.post { if (view.tag == url) view.setImageBitmap(bitmap) }
        }
    }

    /** A round badge with a name's initials. */
    class InitialsDrawable(name: String, backgroundColor: Int, fontColor: Int) : Drawable() {
        /**
         * Up to two initials: "ada  lovelace king" splits into ada, an empty piece, lovelace and
         * king, drops the blank piece and gives "AL". An empty name gives no text, and only the
         * circle is drawn.
         */
        val initials = name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }
        private val background = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
        private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = fontColor; textAlign = Paint.Align.CENTER }

        override fun draw(canvas: Canvas) {
            val r = bounds.width().coerceAtMost(bounds.height()) / 2f
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), r, background)
            text.textSize = r * 0.8f
            // Moving the baseline by half of ascent plus descent centres the glyphs. Ascent is
            // negative, so with ascent -30 and descent 8 the baseline sits 11 px below the centre.
            canvas.drawText(initials, bounds.exactCenterX(), bounds.exactCenterY() - (text.ascent() + text.descent()) / 2, text)
        }

        override fun setAlpha(alpha: Int) {
            background.alpha = alpha
            text.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            text.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
