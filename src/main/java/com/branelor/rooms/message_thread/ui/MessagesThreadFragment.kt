/*
 * Shows one message thread, or composes a new one, by tying a fragment-scoped view model to the
 * layout and forwarding user actions from the sender box, message rows, attachment picker and
 * bottom sheets into it. Most state lives in the view model's state holders: the fragment reads
 * their current values, builds fresh lists and writes them back. Navigation arguments decide in
 * setup whether an existing thread is opened and joined, and whether the flag banner appears.
 * Lifecycle callbacks switch the window's soft-input mode and mark the thread read when the screen
 * pauses.
 */
package com.branelor.rooms.message_thread.ui

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.MessagesThreadAdapter
import adapters.RecipientsListAdapter
import attachments.AttachmentUI
import base.BaseFragment
import base.hideKeyboard
import base.launch
import base.showBanner
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox
import com.branelor.somervillenj.R
import app.rooms.binding.MessageThreadFragmentBinding as FragmentMessagesThreadBinding
import events.Event
import events.EventObserver
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import listeners.AttachmentListener
import media.MediaType
import messagethread.AttachmentOptionsBottomSheet
import messagethread.RemoveFlagBottomSheet
import messagethread.MessageFailedBottomSheet
import messagethread.MessageWithThread
import messagethread.MessagesThreadArgs
import messagethread.MessagesThreadViewModel
import messagethread.RecipientsFocusListener
import picker.MediaPickerDialog
import selection.SelectedThreadHolder
import utils.isValidResId
import utils.orFalse

/**
 * Acts as the listener for both the messages adapter and the sender box, since setupViews passes
 * this instance to each of them.
 */
class MessagesThreadFragment :
    BaseFragment<FragmentMessagesThreadBinding>(),
    AttachmentListener,
    SenderCenterBox.SenderBoxListener {
    /**
     * The owner producer returns the fragment itself, so each thread screen gets its own view
     * model instead of sharing one with the activity or a navigation graph.
     */
    private val viewModel: MessagesThreadViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { viewModelFactory() }
    )

    /**
     * Assigned in setupViews; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var messagesThreadAdapter: MessagesThreadAdapter
    private lateinit var recipientsAdapter: RecipientsListAdapter
    private val navArgs by navArgs<MessagesThreadArgs>()
    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    private val localBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(requireContext())
    }
    private val selectedThreadHolder = SelectedThreadHolder()
    /**
     * Set just before each launch, because the result callback gets only the returned intent and
     * needs this name to build the image attachment.
     */
    private var selectedAttachmentName: String = ""
    /**
     * A field of the fragment instance rather than its view, so the banner is shown at most once
     * per instance even when the view is rebuilt.
     */
    private var shouldShowFlagBanner = true
    /**
     * Registered in a field initializer, because registration has to happen before the fragment is
     * created. Any result other than RESULT_OK is ignored, and a missing intent type becomes an
     * empty MIME string.
     */
    private val attachmentPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == RESULT_OK) {
                with(requireContext()) {
                    val attachment = AttachmentUI.Image(
                        name = selectedAttachmentName,
                        mime = it.data?.type.orEmpty(),
                        uri = it.data?.data.toString()
                    )
                    viewModel.onUpdateSelectedPhoto(attachment)
                }
            }
        }

    override fun getLayoutId() = R.layout.message_thread_fragment

    override fun getBaseViewModel() = viewModel

    override fun onPause() {
        // orEmpty gives a non-null id even while a new thread is still being composed and has no
        // id.
        viewModel.messagesThreadRepository.markAsRead(
            viewModel.threadIdState.value.orEmpty()
        )
        super.onPause()
    }

    override fun onResume() {
        // onResume runs after onStart, so this RESIZE mode replaces the PAN mode set there for as
        // long as the screen stays resumed.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onResume()
    }

    override fun onStart() {
        binding.root.hideKeyboard()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onStart()
    }

    override fun onAttachmentClick(attachment: AttachmentUI) {
        // The viewer gets a one-element array opened at position 0, so it shows only the tapped
        // attachment.
        binding.root.findNavController().navigate(
            R.id.attachment_graph,
            Bundle().apply {
                putParcelableArray("attachments", listOf(attachment).toTypedArray())
                putInt("position", 0)
            },
            null,
            null
        )
    }

    override fun onMessageOptionsClick(
        message: MessageUI,
        attachment: AttachmentUI
    ) {
        // Maps the option code chosen in the sheet to an action; any code other than 1 to 4 does
        // nothing.
        val callback: (Int) -> Unit = { type ->
            when (type) {
                // Open the attachment viewer
                1 -> {
                    findNavController().navigate(
                        R.id.attachment_graph,
                        Bundle().apply {
                            putParcelableArray("attachments", listOf(attachment).toTypedArray())
                            putInt("position", 0)
                        },
                        null,
                        null
                    )
                }
                // Download the attachment
                2 -> {
                    selectedAttachmentName = attachment.name
                    attachmentPickerLauncher.launch(attachment.uri, attachment.mime)
                }
                3 -> {
                    // Wrapped in an Event for the EventObserver in setupViews, which navigates to
                    // the report screen with this message.
                    viewModel.reportMessageEvent.value = Event(message)
                }
                4 -> {
                    viewModel.unflagMessageEvent.value = Event(message)
                }
            }
        }

        // The sheet is told whether the attachment is an image and whether the message is flagged,
        // and it is shown on the child fragment manager, so it belongs to this fragment.
        val bottomSheet = AttachmentOptionsBottomSheet()
        bottomSheet.isImageAttachment = attachment.isImage
        bottomSheet.isFlagged = message.isFlagged
        bottomSheet.onOptionSelected = callback
        bottomSheet.show(
            childFragmentManager,
            AttachmentOptionsBottomSheet::class.simpleName
        )
    }

    override fun onAttachmentSelected(attachment: AttachmentUI) {
        selectedAttachmentName = attachment.name
        attachmentPickerLauncher.launch(attachment.uri, attachment.mime)
    }

    /**
     * While a new thread is being composed, the first message creates the thread; otherwise it
     * goes into the existing one. Both run in viewModelScope, so they keep going if the view is
     * destroyed, but not once the view model is cleared.
     */
    override fun onSenderClicked(message: String) {
        if (viewModel.creatingThreadFlow.value) {
            viewModel.viewModelScope.launch {
                viewModel.createThreadWithMessage(message)
            }
        } else {
            viewModel.viewModelScope.launch {
                viewModel.sendMessage(message)
            }
        }
    }

    /**
     * Rebuilds the current images and documents as domain attachments so the picker knows what is
     * already chosen; a null state adds nothing.
     */
    override fun onSelectAttachmentClick() {
        val selectedAttachments = ArrayList<Attachment>()
        selectedAttachments.addAll(
            viewModel.imagesState.value?.map {
                viewModel.mediaMapper.map(it)
            } ?: emptyList()
        )
        selectedAttachments.addAll(
            viewModel.documentsState.value?.map {
                viewModel.mediaMapper.map(it)
            } ?: emptyList()
        )
        MediaPickerDialog.show(
            fragmentManager = parentFragmentManager,
            selectedAttachments = ArrayList(selectedAttachments),
            uploadedAttachments = ArrayList(),
            module = "chat_threads",
            onSelect = { attachment: Attachment? ->
                if (attachment != null) {
                    // A null attachment is ignored. Image MIME types go to imagesState and every
                    // other type goes to documentsState.
                    when (MediaType.fromMimeType(attachment.mime_type)) {
                        MediaType.IMAGE -> {
                            val newImage = viewModel.mediaMapper.toUi(attachment)
                            val images = ArrayList<AttachmentUI>()
                            images.addAll(viewModel.imagesState.value ?: emptyList())
                            // The cap of 10 matches maxImages. With 9 images, a new one is added
                            // unless an equal one is already there, giving 10. With 10, the list
                            // stays as it is and addImageAttachment is called instead.
                            if (images.size < 10) {
                                if (!images.contains(newImage)) {
                                    images.add(newImage)
                                }
                            } else {
                                viewModel.viewModelScope.launch {
                                    viewModel.addImageAttachment()
                                }
                            }
                            // A fresh list is assigned each time, even when it is unchanged.
                            viewModel.imagesState.value = images
                        }
                        else -> {
                            val newDocument = viewModel.mediaMapper.toUi(attachment)
                            val documents = ArrayList<AttachmentUI>()
                            documents.addAll(viewModel.documentsState.value ?: emptyList())
                            // Same cap of 10 and duplicate check as for images, with
                            // addDocumentAttachment called at the limit.
                            if (documents.size < 10) {
                                if (!documents.contains(newDocument)) {
                                    documents.add(newDocument)
                                }
                            } else {
                                viewModel.viewModelScope.launch {
                                    viewModel.addDocumentAttachment()
                                }
                            }
                            viewModel.documentsState.value = documents
                        }
                    }
                }
            },
            allowVideos = false,
            allowAudio = false,
            maxImages = 10,
            maxDocuments = 10
        )
    }

    /**
     * The attachment is deleted through the repository only if it was in the current list. The
     * flow is launched in viewModelScope with an empty onEach, so it is collected only to run the
     * deletion and its results are dropped.
     */
    override fun onRemoveAttachment(attachment: AttachmentUI) {
        val imagesState = viewModel.imagesState
        val images = ArrayList<AttachmentUI>()
        images.addAll(viewModel.imagesState.value ?: emptyList())
        if (images.contains(attachment)) {
            images.remove(attachment)
            viewModel.attachmentsRepository.deleteAttachment("chat_threads", listOf(attachment.id))
                .onEach { }
                .launchIn(viewModel.viewModelScope)
        }
        imagesState.value = images
    }

    /**
     * The same steps as onRemoveAttachment, applied to documents.
     */
    override fun onRemoveDocument(doc: AttachmentUI) {
        val documentsState = viewModel.documentsState
        val documents = ArrayList<AttachmentUI>()
        documents.addAll(viewModel.documentsState.value ?: emptyList())
        if (documents.contains(doc)) {
            documents.remove(doc)
            viewModel.attachmentsRepository.deleteAttachment("chat_threads", listOf(doc.id))
                .onEach { }
                .launchIn(viewModel.viewModelScope)
        }
        documentsState.value = documents
    }

    /**
     * Runs only when the navigation args carry a thread. It sets the mode, id and selection before
     * joining as the current user, and loads members only when the thread arrived with none.
     */
    override fun setupData() {
        val selectedThread = navArgs.thread
        selectedThread?.let {
            viewModel.threadModeState.value = MessagesThreadViewModel.ThreadMode.ExistingThread
            viewModel.threadIdState.value = it.id
            viewModel.selectedThread.value = it
            viewModel.messagesThreadRepository.join(it.id, viewModel.currentUser)
            if (it.members.isEmpty()) viewModel.loadThreadMembers(it)
        }
    }

    override fun setupViews() {
        // An observer with an empty body just keeps this LiveData active while the view exists.
        viewModel.messageEventLive.observe(viewLifecycleOwner) {}

        // Each message event becomes a send action paired with the thread from the args, which is
        // null when composing a new thread.
        viewModel.messageEvent.observe(viewLifecycleOwner, EventObserver { message ->
            viewModel.sendAction(MessageWithThread(message, navArgs.thread))
        })

        // The remove-flag sheet gets the flag id and a direct reference to this view model.
        viewModel.flagLive.observe(viewLifecycleOwner, EventObserver { message ->
            val removeFlagSheet = RemoveFlagBottomSheet()
            removeFlagSheet.flagId = message.flagId
            removeFlagSheet.viewModel = viewModel
            removeFlagSheet.show(childFragmentManager, RemoveFlagBottomSheet::class.simpleName)
        })

        messagesThreadAdapter = MessagesThreadAdapter(viewModel, this)
        // With reverseLayout, position 0 is drawn at the bottom, which is why every scroll in this
        // method and the insert check target position 0.
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).apply {
            reverseLayout = true
        }
        binding.messagesList.adapter = messagesThreadAdapter
        binding.messagesList.layoutManager = linearLayoutManager
        // A row that arrives at the bottom while the newest one is in view is brought into view too
        // (a sent message's row arrives after the scroll its threadIdEvent asks for).
        messagesThreadAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // findFirstVisibleItemPosition returns -1 for an empty list and 0 when the bottom row
            // is showing, so both cases scroll. When the reader has scrolled up so that row 5 is
            // first visible, nothing moves.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0 && linearLayoutManager.findFirstVisibleItemPosition() <= 0) linearLayoutManager.scrollToPosition(0)
            }
        })

        recipientsAdapter = RecipientsListAdapter(viewModel)
        binding.recipientsList.adapter = recipientsAdapter

        // Focus changes on the recipients input are handled by a listener that gets this fragment.
        binding.recipientsInput.onFocusChangeListener = RecipientsFocusListener(this)

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        // takeIf gives null when the recipients input is unfocused, and the elvis then pops the
        // screen. When it is focused, back either clears focus and starts creating the thread, if
        // recipients exist, or pops the screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.takeIf { binding.recipientsInput.hasFocus() }?.apply {
                        if (recipientsLive.value?.isNotEmpty().orFalse()) {
                            binding.recipientsInput.clearFocus()
                            startCreatingThread()
                        } else {
                            findNavController().popBackStack()
                        }
                    } ?: findNavController().popBackStack()
                }
            }
        )

        // Tapping the toolbar dismisses the keyboard.
        binding.toolbar.setOnClickListener {
            binding.root.hideKeyboard()
        }

        viewModel.messagesLive.observe(viewLifecycleOwner) {}

        binding.senderBox.setListener(this)

        viewModel.recipientsLive.observe(viewLifecycleOwner) {}

        // Every thread-id event scrolls to the bottom row.
        viewModel.threadIdEventLive.observe(viewLifecycleOwner) {
            linearLayoutManager.scrollToPosition(0)
        }

        viewModel.resultStateLive.observe(viewLifecycleOwner) {}

        // Both sheet actions, resend and delete, hand the same failed message back to the view
        // model.
        viewModel.failedMessageEvent.observe(viewLifecycleOwner, EventObserver { message ->
            val bottomSheet = MessageFailedBottomSheet()
            bottomSheet.onResendClick = { viewModel.resendMessage(message) }
            bottomSheet.onDeleteMessageSelected = { viewModel.deleteMessage(message) }
            bottomSheet.show(childFragmentManager, MessageFailedBottomSheet::class.simpleName)
        })

        // asLiveData collects the flow only while it has an active observer, so this empty
        // observer keeps pagingTrigger collected for the view's lifetime.
        viewModel.pagingTrigger.asLiveData().observe(viewLifecycleOwner) {}

        // Emits string resource ids for errors. The thread-creation error is checked first because
        // it also passes isValidResId; it shows a banner and leaves the screen. Other valid ids
        // only show a banner, and invalid ids are ignored.
        viewModel.pagedMessages.observe(viewLifecycleOwner, EventObserver { error: Int ->
            when {
                error == R.string.error_create_thread_banner_content -> {
                    binding.root.showBanner(resources.getString(error), isError = true)
                    findNavController().popBackStack()
                }

                error.isValidResId() -> {
                    binding.root.showBanner(resources.getString(error), isError = true)
                }
            }
        })

        viewModel.attachmentsLive.observe(viewLifecycleOwner) {}

        viewModel.documentsLive.observe(viewLifecycleOwner) {}

        viewModel.isSubmitDisabledLive.observe(viewLifecycleOwner) {}

        // Each report event navigates to the report screen, carrying the message in the bundle.
        viewModel.reportMessageEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(R.id.reportMessageFragment, bundleOf("message" to it))
        })

        binding.toolbar.inflateMenu(R.menu.thread_side)
        // The menu item's id is used directly as the navigation destination, with the thread id as
        // its argument. Nothing happens without a selected thread, and returning true consumes the
        // click either way.
        binding.toolbar.setOnMenuItemClickListener { item ->
            viewModel.selectedThread.value?.let { findNavController().navigate(item.itemId, bundleOf("threadId" to it.id)) }
            true
        }

        // Shown once for a flagged thread, whose toolbar menu is cleared on every view. The view
        // model is told to reset its action state.
        if (navArgs.flagged) binding.toolbar.menu.clear()
        if (navArgs.flagged && shouldShowFlagBanner) {
            binding.root.showBanner(getString(R.string.flag_message_succes), isError = false)
            viewModel.resetState.postValue(MessagesThreadViewModel.ThreadActionState.Reset)
            shouldShowFlagBanner = false
        }
    }

    /**
     * Passes the view model and two text appearance style ids to the layout's binding variables.
     */
    override fun bindViewModel() {
        binding.viewModel = viewModel
        binding.textAppearanceH2 = R.style.TextAppearance_Branelor_H2
        binding.textAppearanceBody2 = R.style.TextAppearance_Branelor_Body2
    }
}
