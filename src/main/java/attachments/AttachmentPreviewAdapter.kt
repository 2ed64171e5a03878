/*
 * Lists a message's attachments. ListAdapter diffs each new list by id and content. Each row
 * inflates an image layout or a document layout according to the attachment's mime type, then
 * binds its AttachmentUI. What a tap does depends on kind: kind 1 gets a DateClickListener built
 * from this adapter, the attachment and code 2, and any other kind calls
 * listener.onAttachmentClick directly.
 */
package attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.forms.DateClickListener
import app.rooms.binding.AttachmentRowBinding
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.somervillenj.R
import listeners.AttachmentListener
import messagethread.MessagesThreadViewModel

/**
 * A message's attachments under its bubble. kind 1 is a received message's: a tap offers the
 * attachment's options; kind 2 a sent one's: a tap opens it.
 */
class AttachmentPreviewAdapter(
    private val viewModel: MessagesThreadViewModel,
    @JvmField val message: MessageUI,
    private val kind: Int,
    @JvmField val listener: AttachmentListener,
) : ListAdapter<AttachmentUI, AttachmentPreviewAdapter.PreviewViewHolder>(diffCallback) {

    class PreviewViewHolder(val binding: AttachmentRowBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * View type 0 for mime types that start with "image/", 1 for everything else;
     * onCreateViewHolder maps these to the two layouts.
     */
    override fun getItemViewType(position: Int) = if (getItem(position).isImage) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PreviewViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            if (viewType == 0) R.layout.message_image_attachment_list_item else R.layout.message_document_attachment_list_item,
            parent,
            false
        )
    )

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val attachment = getItem(position)
        holder.binding.setAttachment(attachment)
        // Applies the new attachment now rather than on the next frame, so a recycled row doesn't
        // briefly show its previous item.
        holder.binding.executePendingBindings()
        // Every bind sets a fresh listener, so a recycled row always acts on the attachment it now
        // shows.
        holder.binding.root.setOnClickListener(
            if (kind == 1) DateClickListener(this, attachment, 2) else android.view.View.OnClickListener { listener.onAttachmentClick(attachment) }
        )
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<AttachmentUI>() {
            override fun areItemsTheSame(oldItem: AttachmentUI, newItem: AttachmentUI) = oldItem.id == newItem.id
            // Data-class equality compares every constructor property, so a change to removed or
            // downloaded also redraws the row.
            override fun areContentsTheSame(oldItem: AttachmentUI, newItem: AttachmentUI) = oldItem == newItem
        }
    }
}
