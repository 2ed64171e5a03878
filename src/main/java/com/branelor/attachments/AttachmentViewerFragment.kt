/*
 * Shows a swipeable pager with one full-size image preview per attachment, and keeps a title in
 * step with the selected page. show packs the list and the start position into navigation
 * arguments. onViewCreated unpacks them, builds the page adapter, wires the title callback and
 * jumps to the position.
 */
package com.branelor.attachments

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import attachments.AttachmentUI
import com.branelor.somervillenj.R
import preview.ImageBindingAdapter

/** Shows attachments one page each, from the one at "position"; the page's name is the title. */
class AttachmentViewerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.attachment_viewer_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Giving the bundle this class loader lets it rebuild the AttachmentUI objects from the
        // parcel.
        val args = requireArguments().apply { classLoader = AttachmentUI::class.java.classLoader }
        // A missing array gives an empty pager; every element must be an AttachmentUI, or the cast
        // throws.
        val attachments = args.getParcelableArray("attachments").orEmpty().map { it as AttachmentUI }
        val title = view.findViewById<TextView>(R.id.viewer_title)
        view.findViewById<ViewPager2>(R.id.viewer_pager).apply {
            adapter = Pages(attachments)
            // Registered before setCurrentItem, so a jump to a later page reports that page and
            // sets its title.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    title.text = attachments[position].name
                }
            })
            // A missing "position" reads as 0; false makes the jump without animation. For
            // example, position 2 of three attachments opens on the third one and titles it with
            // that attachment's name.
            setCurrentItem(args.getInt("position"), false)
        }
    }

    /**
     * Every page is an ImageView whatever the mime type, and ImageBindingAdapter.loadPreview fills
     * it.
     */
    private class Pages(private val attachments: List<AttachmentUI>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = attachments.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            ImageBindingAdapter.loadPreview(holder.itemView as ImageView, attachments[position])
    }

    /**
     * show casts each element to Parcelable, which throws before navigating if one is not; the
     * array and the position go under the keys that onViewCreated reads.
     */
    companion object {
        /** Opens the viewer (attachment_graph) on the attachments, at position. */
        fun show(navController: NavController, attachments: List<*>, position: Int) = navController.navigate(
            R.id.attachment_graph,
            bundleOf("attachments" to attachments.map { it as Parcelable }.toTypedArray(), "position" to position)
        )
    }
}
