/*
 * Builds a plain vertical list of text rows from the fragment's arguments each time the view is
 * created. Each row's click listener gets the whole list and that row's index.
 */
package app.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import attachments.AttachmentUI

/** The attachments of the "attachments" argument one under another; a tap opens the viewer on them at that one. */
class AttachmentsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The bundle's class loader is set to the one that loaded AttachmentUI so that the
        // parcelables in it can be read back.
        val args = requireArguments().apply { classLoader = AttachmentUI::class.java.classLoader }
        // A missing array gives an empty list and an empty layout, and every element must be an
        // AttachmentUI for the cast to succeed.
        val attachments = args.getParcelableArray("attachments").orEmpty().map { it as AttachmentUI }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            attachments.forEachIndexed { position, attachment ->
                addView(TextView(context).apply {
                    text = attachment.name
                    // These values are raw pixels, not dp.
                    setPadding(48, 48, 48, 48)
                    setOnClickListener(AttachmentClickListener(this@AttachmentsFragment, attachments, position))
                })
            }
        }
    }
}
