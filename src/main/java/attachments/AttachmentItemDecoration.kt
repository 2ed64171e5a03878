/*
 * Spaces attachment views apart by giving each item a right inset.
 */
package attachments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A small gap after each attachment of a row. */
class AttachmentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 4dp in pixels, truncated: a density of 2.625 gives 10.5, so 10 pixels.
        outRect.right = (4 * view.resources.displayMetrics.density).toInt()
    }
}
