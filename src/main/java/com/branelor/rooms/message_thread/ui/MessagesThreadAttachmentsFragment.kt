/*
 * Shows the attachments of one message thread as a paged list and opens them on tap. The thread id
 * comes from the navigation arguments and is pushed into the view model's data source factory when
 * attachments are fetched, and each paged list the view model emits is submitted to the adapter.
 * Tapping an attachment launches it through an activity-result launcher, while a group click
 * navigates to the attachment graph with the attachment in a bundle.
 */
package com.branelor.rooms.message_thread.ui

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import adapters.AttachmentsAdapter
import attachments.AttachmentUI
import base.BaseFragment
import base.BaseViewModel
import base.launchAttachment
import callbacks.AttachmentResultCallback
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.somervillenj.R
import contracts.OpenAttachmentContract
import listeners.AttachmentListener
import messagethread.MessagesThreadAttachmentsViewModel
import messagethread.MessagesThreadAttachmentsFragmentArgs
import app.rooms.binding.MessagesThreadAttachmentsFragmentBinding
import selection.SelectionTracker

class MessagesThreadAttachmentsFragment :
    BaseFragment<MessagesThreadAttachmentsFragmentBinding>(),
    AttachmentListener {

    private val navArgs by navArgs<MessagesThreadAttachmentsFragmentArgs>()

    /**
     * Built at construction with this fragment as its listener, so taps on rows come back into the
     * listener methods below.
     */
    val attachmentsAdapter = AttachmentsAdapter(this)

    private val viewModel by viewModels<MessagesThreadAttachmentsViewModel> { viewModelFactory() }

    private val selectionTracker = SelectionTracker()

    override val layoutResId: Int
        get() = R.layout.messages_thread_attachments_fragment

    override fun getViewModelForBinding(): BaseViewModel = viewModel

    var lastAttachmentName = ""

    /**
     * Registered in a property initializer because activity-result launchers must be registered
     * before the fragment reaches the started state.
     */
    private val attachmentLauncher =
        registerForActivityResult(
            OpenAttachmentContract(),
            AttachmentResultCallback(this)
        )
    override fun onMessageAttachmentClick(message: MessageUI, attachment: AttachmentUI?) {}

    override fun onAttachmentClick(attachment: AttachmentUI) {
        // Kept on the fragment, which is also the object passed to AttachmentResultCallback.
        lastAttachmentName = attachment.name
        launchAttachment(attachmentLauncher, attachment.url, attachment.mimeType)
    }

    override fun onAttachmentSelected(attachment: AttachmentUI) {}

    override fun onAttachmentUnselected(attachment: AttachmentUI?) {}

    override fun onAttachmentGroupClick(attachments: AttachmentUI?) {
        // A null argument yields an empty array; otherwise the array holds one item, so position 0
        // is that item.
        val attachmentList = listOfNotNull(attachments)
        val bundle = Bundle().apply {
            putParcelableArray("attachments", attachmentList.toTypedArray())
            putInt("position", 0)
        }
        findNavController().navigate(
            R.id.attachment_graph,
            bundle
        )
    }

    override fun fetchThreadAttachments() {
        // The id is copied only when it differs, but invalidate runs either way, so every call
        // reloads the current thread.
        if (viewModel.datasourceFactory.threadId != navArgs.threadId)
            viewModel.datasourceFactory.apply {
                threadId = navArgs.threadId
            }
        viewModel.datasourceFactory.invalidate()
    }

    override fun setUpView() {
        binding.messagesThreadAttachments.apply {
            adapter = attachmentsAdapter
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    RecyclerView.VERTICAL
                )
            )
        }
        // Removed attachments never reach the list: the data source leaves them out of its pages.
        viewModel.pagedList.observe(viewLifecycleOwner, Observer { attachmentsList ->
            attachmentsAdapter.submitList(attachmentsList)
        })
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }
}
