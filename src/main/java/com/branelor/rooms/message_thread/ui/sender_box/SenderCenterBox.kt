/*
 * Keeps the pending images and documents as two lists and shows them together, images first, in
 * one RecyclerView through PendingAdapter. The send, attach and remove buttons only report to the
 * SenderBoxListener and never change the lists, so the owner must call setImages or setDocuments
 * again after a removal. Membership in images decides each row's layout and which remove callback
 * it fires.
 */
package com.branelor.rooms.message_thread.ui.sender_box

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.rooms.binding.AttachmentRowBinding
import attachments.AttachmentUI
import com.branelor.somervillenj.R

/** The box a message is written in: its text, the attach and send buttons, and the images and documents waiting to go with it. */
class SenderCenterBox(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface SenderBoxListener {
        fun onSenderClicked(message: String)
        fun onSelectAttachmentClick()
        fun onRemoveAttachment(attachment: AttachmentUI)
        fun onRemoveDocument(doc: AttachmentUI)
    }

    /**
     * Null until setListener runs; taps before that reach no one, though send still clears the
     * text.
     */
    private var listener: SenderBoxListener? = null
    private var images: List<AttachmentUI> = emptyList()
    private var documents: List<AttachmentUI> = emptyList()
    private val pending = PendingAdapter()
    private val input: EditText

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.sender_center_box, this, true)
        input = findViewById(R.id.sender_input)
        findViewById<RecyclerView>(R.id.sender_attachments).adapter = pending
        findViewById<View>(R.id.sender_attach).setOnClickListener { listener?.onSelectAttachmentClick() }
        // a message needs text or an attachment
        findViewById<View>(R.id.sender_send).setOnClickListener {
            val text = input.text.toString()
            // Blank text counts as no text, but the listener gets the text unchanged, spaces
            // included.
            if (text.isNotBlank() || images.isNotEmpty() || documents.isNotEmpty()) {
                listener?.onSenderClicked(text)
                // Cleared right after the callback; attachments stay until the owner updates them.
                input.text.clear()
            }
        }
    }

    fun setListener(listener: SenderBoxListener) {
        this.listener = listener
    }

    fun setImages(images: List<AttachmentUI>?) {
        this.images = images.orEmpty()
        // A new concatenated list each time, which DiffUtil compares with the previous one by
        // equality.
        pending.submitList(this.images + documents)
    }

    fun setDocuments(documents: List<AttachmentUI>?) {
        this.documents = documents.orEmpty()
        pending.submitList(images + this.documents)
    }

    private inner class PendingAdapter : ListAdapter<AttachmentUI, PendingAdapter.Holder>(diffCallback) {
        inner class Holder(val binding: AttachmentRowBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Type 0 (the image layout) for items found in images by equality, 1 for the rest; an item
         * equal to one in both lists shows as an image.
         */
        override fun getItemViewType(position: Int) = if (getItem(position) in images) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                if (viewType == 0) R.layout.image_attachment_list_item else R.layout.document_attachment_list_item,
                parent,
                false
            )
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val attachment = getItem(position)
            holder.binding.setAttachment(attachment)
            holder.binding.executePendingBindings()
            // Set again on every bind and captures this row's item, so a recycled holder never
            // reports the item it showed before.
            holder.binding.removeButton.setOnClickListener {
                if (attachment in images) listener?.onRemoveAttachment(attachment) else listener?.onRemoveDocument(attachment)
            }
        }
    }

    private companion object {
        val diffCallback = object : DiffUtil.ItemCallback<AttachmentUI>() {
            // Identity and contents both use equals, so any changed attachment counts as a new
            // item and is removed and inserted rather than rebound.
            override fun areItemsTheSame(oldItem: AttachmentUI, newItem: AttachmentUI) = oldItem == newItem
            override fun areContentsTheSame(oldItem: AttachmentUI, newItem: AttachmentUI) = oldItem == newItem
        }
    }
}
