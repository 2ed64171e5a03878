/*
 * Drives the message thread screen: choosing or creating a thread, paging its messages,
 * recipients, attachments, sending, resending, deleting, flagging and reporting. selectThread sets
 * selectedThread, which rebuilds the paged messages from the local DAO and a
 * MessagesBoundaryCallback, stores the id and opens the thread; onCleared closes that id. Init
 * feeds the thread members other than the current user into recipientsState, which
 * recipientsMediator republishes, and shows a banner for each send failure. pagingTrigger carries
 * one-shot string resource ids to the screen as pagedMessages.
 */
package messagethread

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.attachments.AttachmentsRepository
import app.repository.MessageEntityMapper
import app.repository.MessagesThreadRepository
import app.repository.ThreadMembersSource
import attachments.AttachmentUI
import base.BaseViewModel
import classes.ClassModel
import classes.ClassRepository
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.models.RecipientUI
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.somervillenj.R
import common.FailedMessagesMarker
import events.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import listing.Listing
import messagemodel.ThreadMembers
import observers.RecipientsObserver
import resource.Resource
import report.ReportState
import roomsinfo.RoomsInfoRepository
import threadsource.ClearAction
import threadsource.MessagesBoundaryCallback
import threadsource.RefreshAction
import threadsource.RetryAction
import threadsource.ThreadDataSource
import user.CurrentUser

class MessagesThreadViewModel(
    roomsInfoRepository: RoomsInfoRepository,
    @JvmField val messagesThreadRepository: MessagesThreadRepository,
    val classRepository: ClassRepository,
    val attachmentsRepository: AttachmentsRepository,
    val mapper: MessageMapper,
    val dataSource: ThreadDataSource,
) : BaseViewModel() {

    /**
     * Read once at construction, so later changes to the repository's current user are not seen.
     */
    val currentUser: CurrentUser = roomsInfoRepository.currentUser.value

    val creatingThreadFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Each emit wraps a string resource id for the screen to show: the create-thread error, or the
     * image or document limit message. It starts at Event(0).
     */
    val pagingTrigger: MutableStateFlow<Event<Int>> = MutableStateFlow(Event(0))

    val pagedMessages: LiveData<Event<Int>> = pagingTrigger.asLiveData(Dispatchers.Main)

    val selectedThread: MutableLiveData<ThreadUI> = MutableLiveData()

    /**
     * Starts as NewThread; startCreatingThread sets CreatingThread and a successful
     * createThreadWithMessage sets ExistingThread.
     */
    val threadModeState: MutableLiveData<ThreadMode> = MutableLiveData(ThreadMode.NewThread)
    val threadMode: LiveData<ThreadMode> = threadModeState
    /**
     * False only in ExistingThread; NewThread, CreatingThread and SearchingRecipients all give
     * true.
     */
    val canCreateThread: LiveData<Boolean> = threadMode.map { it != ThreadMode.ExistingThread }

    val threadIdState: MutableLiveData<String> = MutableLiveData("")
    val threadId: LiveData<String> = threadIdState

    val messageAction: MutableLiveData<Any> = MutableLiveData()
    val messageActionLive: LiveData<Any> = messageAction

    val selectedMessage: MutableLiveData<Event<MessageUI>> = MutableLiveData()
    val selectedMessageLive: LiveData<Event<MessageUI>> = selectedMessage

    // Builds a paged listing of the selected thread's messages, backed by the local store
    // and refilled from the network through the boundary callback.
    val threadMessages: LiveData<PagedList<MessageUI>> = selectedThread
        .map { thread ->
            val id = thread.id
            // Built anew for each selected thread and given viewModelScope and the thread id, so
            // each thread gets its own network state.
            val boundaryCallback = MessagesBoundaryCallback(viewModelScope, dataSource.repository, id)
            val repository = dataSource.repository
            // Read from the local DAO for this id, mapped by MessageEntityMapper and marked page
            // by page by FailedMessagesMarker. Pages hold 20, the first load asks for 60 and more
            // are loaded within 40 of an edge; with maxSize Int.MAX_VALUE no page is dropped.
            val data = repository.messageDao.getMessages(id)
                .map(MessageEntityMapper(repository))
                .mapByPage(FailedMessagesMarker(dataSource, 2))
                .toLiveData(
                    Config(
                        pageSize = 20,
                        prefetchDistance = 40,
                        enablePlaceholders = false,
                        initialLoadSizeHint = 60,
                        maxSize = Int.MAX_VALUE
                    ),
                    boundaryCallback = boundaryCallback
                )
            // Only the Listing's pagedList is used, through switchMap, so observers of
            // threadMessages switch to the newest thread's list and stop seeing the previous one.
            Listing(
                data,
                boundaryCallback.networkState.asLiveData(),
                MutableLiveData(),
                RefreshAction(data),
                RetryAction.INSTANCE,
                ClearAction.INSTANCE
            )
        }
        .switchMap { it.pagedList }

    val threadIdEvent: MutableLiveData<String> = MutableLiveData()
    val threadIdEventLive: LiveData<String> = threadIdEvent

    val searchQuery = MutableLiveData("")

    /**
     * Filled by ThreadMembersCollector with the members other than the current user.
     */
    val recipientsState: MutableLiveData<List<RecipientUI>> = MutableLiveData()
    /**
     * Republishes recipientsState through RecipientsObserver; the source is only observed while
     * the mediator itself has active observers.
     */
    val recipientsMediator: MediatorLiveData<List<RecipientUI>> = MediatorLiveData()
    val messageEvent: MutableLiveData<Event<MessageUI>> = MutableLiveData()
    val messageEventLive: LiveData<Event<MessageUI>> = messageEvent

    @JvmField val isSendingState = MutableLiveData(false)
    @JvmField val isSendingLive: LiveData<Boolean> = isSendingState

    val resultState: MutableLiveData<ThreadActionState> = MutableLiveData()
    val resultStateLive: LiveData<ThreadActionState> = resultState
    val isReasonSelected = MutableLiveData<Boolean>()
    val isSubmitDisabled = MutableLiveData(true)
    val isSubmitDisabledLive: LiveData<Boolean> = isSubmitDisabled

    val errorMessageEvent: MutableLiveData<Event<MessageUI>> = MutableLiveData()
    val errorMessageEventLive: LiveData<Event<MessageUI>> = errorMessageEvent

    val resetState: MutableLiveData<ThreadActionState> = MutableLiveData()
    val resetStateLive: LiveData<ThreadActionState> = resetState

    init {
        recipientsMediator.addSource(recipientsState, RecipientsObserver(this, 10))

        viewModelScope.launch {
            // Collects for the life of viewModelScope; each Success replaces the recipients and
            // any other Resource is ignored.
            ThreadMembersSource(messagesThreadRepository).flow
                .collect(ThreadMembersCollector(this@MessagesThreadViewModel))
        }
        viewModelScope.launch {
            // Each sendFailures item runs the failed-message banner coroutine, in order.
            messagesThreadRepository.sendFailures.collect { ShowMessageFailedErrorBannerCoroutine(this@MessagesThreadViewModel)() }
        }
    }

    val recipientsLive: LiveData<List<RecipientUI>> = recipientsMediator

    /**
     * Recipients picked for a new thread; createThreadWithMessage sends only their user ids.
     */
    @JvmField val selectedRecipients: MutableStateFlow<List<RecipientUI>> = MutableStateFlow(emptyList())

    val selectedRecipientsFlow: StateFlow<List<RecipientUI>> = selectedRecipients

    val attachmentsState = MutableLiveData<List<AttachmentUI>>()
    val attachmentsLive: LiveData<List<AttachmentUI>> = attachmentsState

    val documentsState = MutableLiveData<List<AttachmentUI>>()
    val documentsLive: LiveData<List<AttachmentUI>> = documentsState

    /** The screen's names for what the view model holds. */
    val imagesState: MutableLiveData<List<AttachmentUI>> get() = attachmentsState
    val mediaMapper: MessageMapper get() = mapper
    val messagesLive: LiveData<PagedList<MessageUI>> get() = threadMessages
    val failedMessageEvent: LiveData<Event<MessageUI>> get() = errorMessageEventLive

    val reportMessageEvent: MutableLiveData<Event<MessageUI>> = MutableLiveData()
    val unflagMessageEvent: MutableLiveData<Event<MessageUI>> = MutableLiveData()
    /** A message whose flag the user may remove. */
    val flagLive: LiveData<Event<MessageUI>> = unflagMessageEvent

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun sendAction(action: MessageWithThread) {
        messageAction.value = action
    }

    /** An image picked for the next message; a duplicate is ignored, an 11th refused. */
    fun onUpdateSelectedPhoto(attachment: AttachmentUI) {
        val images = imagesState.value.orEmpty()
        // The limit is checked first, so with 10 held even a duplicate only emits the image limit
        // message; with 3 held, a new pick makes 4.
        if (images.size >= 10) addImageAttachment() else if (attachment !in images) imagesState.value = images + attachment
    }

    suspend fun sendMessage(content: String) = SendSocketMessageCoroutine(this, content)()

    /** Creates the thread of the selected recipients with this first message and opens it. */
    suspend fun createThreadWithMessage(content: String) {
        // The selected class model must be a ClassModel, otherwise the cast throws before any
        // request is made.
        val classId = (classRepository.currentSelectedClassFlow.value.classBaseModel as ClassModel).classId
        val attachments = (attachmentsState.value.orEmpty() + documentsState.value.orEmpty()).map(mapper::toAttachmentDTO)
        val result = messagesThreadRepository.createThread(classId, selectedRecipients.value.map { it.userId }, content, attachments)
        // A non-Success result and a Success with null data both count as failure.
        val thread = (result as? Resource.Success)?.data
        if (thread == null) {
            // On failure only the error banner id is emitted; mode, recipients and attachments
            // stay as they were.
            pagingTrigger.emit(Event(R.string.error_create_thread_banner_content))
            return
        }
        // On success the mode becomes ExistingThread, which turns canCreateThread false.
        // selectThread then opens the new thread, and only after that are images and documents
        // cleared.
        creatingThreadFlow.value = false
        threadModeState.value = ThreadMode.ExistingThread
        selectThread(mapper.toThreadUI(thread))
        attachmentsState.value = emptyList()
        documentsState.value = emptyList()
    }

    fun deleteMessage(message: MessageUI) {
        viewModelScope.launch { messagesThreadRepository.deleteMessage(message.id) }
    }

    /** Removes a message's flag on the server and in the store. */
    fun removeFlag(flagId: String) {
        viewModelScope.launch { messagesThreadRepository.removeFlag(flagId) }
    }

    fun selectThread(thread: ThreadUI) = selectThread(this, thread)

    /** A thread known only by its id gets its members (the header's names) from the server. */
    fun loadThreadMembers(thread: ThreadUI) = viewModelScope.launch {
        (messagesThreadRepository.getThreadMembers(thread.id) as? Resource.Success)?.data
            ?.let { selectedThread.value = thread.copy(members = it.map(mapper::toRecipient)) }
    }

    override fun onCleared() {
        // Closes the id stored by the last selectThread; with none selected, that is the empty
        // string.
        messagesThreadRepository.closeThread(threadId.value ?: "")
    }

    /**
     * Only that exact string counts as resolved; null and any other value count as unresolved.
     */
    fun isUnresolved(resolution: String?) =
        resolution != "RESOLUTION_TYPE_RESOLVED"

    fun startCreatingThread() {
        threadModeState.value = ThreadMode.CreatingThread
    }

    fun resendMessage(message: MessageUI) {
        viewModelScope.launch {
            // The copy is sent with status 1, and threadIdEvent gets its thread id after the call
            // returns, whatever the send's result.
            messagesThreadRepository.sendMessage(mapper.toMessage(message.copy(status = 1)))
            threadIdEvent.value = message.chatThreadId
        }
    }

    fun addDocumentAttachment() {
        viewModelScope.launch {
            pagingTrigger.emit(Event(R.string.chat_max_documents))
        }
    }

    /**
     * Only emits the image limit message; onUpdateSelectedPhoto calls it when 10 images are held.
     */
    fun addImageAttachment() {
        viewModelScope.launch {
            pagingTrigger.emit(Event(R.string.chat_max_images))
        }
    }

    /**
     * Drops the current user by member id, unlike the userId compared elsewhere. A Success with
     * null data gives an empty list, and other Resources are ignored.
     */
    private class ThreadMembersCollector(
        private val viewModel: MessagesThreadViewModel
    ) : FlowCollector<Resource<ThreadMembers>> {

        override suspend fun emit(value: Resource<ThreadMembers>) {
            if (value is Resource.Success) {
                viewModel.recipientsState.value =
                    value.data?.members.orEmpty().filter {
                        it.id != viewModel.currentUser.id
                    }.map(viewModel.mapper::toRecipient)
            }
        }
    }

    companion object {
        @JvmStatic
        fun selectThread(viewModel: MessagesThreadViewModel, thread: ThreadUI) {
            // Setting selectedThread first rebuilds threadMessages for this thread, and then the
            // repository opens it for the current user; its id is the one closed on clear.
            viewModel.selectedThread.value = thread
            viewModel.threadIdState.value = thread.id
            viewModel.messagesThreadRepository.openThread(
                thread.id,
                viewModel.currentUser.userId
            )
        }
    }

    /**
     * This class sets NewThread, CreatingThread and ExistingThread. SearchingRecipients is not set
     * here and allows thread creation like the first two.
     */
    enum class ThreadMode {
        NewThread,
        CreatingThread,
        ExistingThread,
        SearchingRecipients
    }

    /** The report screen's outcome: only Sent closes it. */
    val reportResult = MutableLiveData<ResultState>()

    /**
     * isSendingState is true around the repository call; reportResult becomes Sent for a Success
     * and Error for any other result.
     */
    fun sendReport(report: ReportState) {
        viewModelScope.launch {
            isSendingState.value = true
            val result = messagesThreadRepository.reportMessage(report)
            isSendingState.value = false
            reportResult.value = if (result is Resource.Success) ResultState.Sent else ResultState.Error
        }
    }

    enum class ResultState { Sent, Error }

    enum class ThreadActionState {
        Reset,
        Success,
        Error
    }
}
