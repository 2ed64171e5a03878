/*
 * Network calls run through call on the scheduler's dispatcher and become Resources via
 * Response.from and ResponseMapper. Messages from pages, from the socket and from sends are all
 * written by store into the DAO, each entity holding the full DTO as JSON for toMessageDTO to
 * parse back. Each thread has at most one socket session, counted up by openThread and released by
 * closeThread, so every open needs a matching close. A send the socket refuses marks the stored
 * message with status 2 and is announced on sendFailures.
 */
package app.repository

import app.api.MessagesApi
import app.cache.MessagesCache
import app.data.DataRepository
import app.network.Response
import app.network.ResponseMapper
import app.scheduler.TaskScheduler
import app.settings.AppSettings
import app.socket.SocketConfig
import app.socket.SocketListener
import app.socket.SocketSession
import com.branelor.db.MessageEntity
import com.google.gson.Gson
import dto.AttachmentDTO
import dto.CreateThreadRequest
import dto.FlagDTO
import dto.MessageDTO
import dto.ThreadDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messagemodel.ThreadMembers
import resource.Resource
import report.ReportState
import storage.MessageDao
import user.CurrentUser

/**
 * A class's chat threads: pages of messages from the server into the local store, the live socket
 * session of each open thread (messages are sent and received over it), and the thread actions.
 */
class MessagesThreadRepository(
    private val api: MessagesApi,
    private val dataRepository: DataRepository,
    private val cache: MessagesCache,
    private val socketConfig: SocketConfig,
    private val settings: AppSettings,
    private val scheduler: TaskScheduler,
) {
    @JvmField
    val mapper = ResponseMapper()

    val messageDao: MessageDao
        get() = dataRepository.messageDao

    private val gson = Gson()
    private val sessions = mutableMapOf<String, SocketSession>()
    /**
     * No replay: with no collector an emitted id is lost, and with slow collectors up to 8 ids
     * wait before emit suspends.
     */
    private val failures = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** Ids of the messages the socket could not take. */
    val sendFailures: SharedFlow<String> = failures

    /**
     * Only the JSON column is read; the entity's other columns are ignored here.
     */
    fun toMessageDTO(entity: MessageEntity): MessageDTO = gson.fromJson(entity.json, MessageDTO::class.java)

    fun join(threadId: String, user: CurrentUser) = openThread(threadId, user.userId)

    /** Subscribes to the thread over the live socket (a thread opened again shares the session). */
    fun openThread(threadId: String, userId: String) {
        if (threadId.isEmpty()) return
        sessions[threadId]?.let {
            // A repeated open only raises the count; the socket and its reader coroutine are
            // shared.
            it.refCount += 1
            return
        }
        val listener = SocketListener(
            scheduler.scope,
            listOf(command("subscribe", threadId, userId, null)),
            socketConfig.socketOkHttpClient,
            socketConfig.url,
        )
        sessions[threadId] = SocketSession(listener)
        // Reads socket events for as long as the listener yields them. Each event carrying a
        // message is parsed and stored, so screens see it through the DAO rather than from here.
        scheduler.scope.launch {
            for (event in listener.messages) {
                event.message?.let { store(listOf(gson.fromJson(it.message, MessageDTO::class.java))) }
            }
        }
    }

    /** Releases this screen's hold on the thread's socket session; the last one closes it. */
    fun closeThread(threadId: String) {
        // The session is removed only when release reports true, so a later open builds a fresh
        // one; an unknown id does nothing.
        if (sessions[threadId]?.release() == true) sessions.remove(threadId)
    }

    fun markAsRead(threadId: String) {
        if (threadId.isEmpty()) return
        // Launched without waiting, with any failure caught by runCatching, so callers never learn
        // the outcome.
        scheduler.scope.launch { runCatching { api.markAsRead(threadId, settings.currentUser.userId) } }
    }

    /** Stores the message as the signed-in user's and sends it; it is failed (2) when the socket cannot take it. */
    suspend fun sendMessage(message: MessageDTO) {
        val user = settings.currentUser
        val own = message.copy(sender = message.sender.copy(id = user.id, userId = user.userId))
        // Stored before sending, so the message shows locally even when the send fails.
        store(listOf(own))
        // A thread with no open session counts as a failed send.
        val sent = sessions[own.threadId]?.send(command("message", own.threadId, user.userId, gson.toJson(own))) ?: false
        if (!sent) {
            // Status 2 is the failed state that SentMessageClickListener checks for.
            withContext(scheduler.dispatcher) { messageDao.updateStatus(own.messageId, 2) }
            failures.emit(own.messageId)
        }
    }

    /** The class's thread of the requester and these users; error code 5 when there is none yet. */
    fun getThreadFlow(classId: String, requesterId: String, userIds: List<String>): Flow<Resource<ThreadDTO>> = flow {
        // The user ids travel comma-joined in one query value: ids a and b become "a,b".
        emit(call { api.findThread(classId, requesterId, userIds.joinToString(",")) })
    }

    suspend fun createThread(classId: String, userIds: List<String>, body: String, attachments: List<AttachmentDTO>) =
        call { api.createThread(classId, CreateThreadRequest(settings.currentUser.id, userIds, body, attachments)) }

    suspend fun getMembers(): Resource<ThreadMembers> = call { api.getMembers(settings.classId) }

    /** Fetches the thread's next older page into the store; false when there is none left. */
    suspend fun loadNextPage(threadId: String, pageSize: Int): Resource<Boolean> {
        // An absent key means nothing has been fetched yet, so the request asks for the newest
        // page. A present null means the oldest page was already stored, and no request is made.
        if (cache.nextPageTokens.containsKey(threadId) && cache.nextPageTokens[threadId] == null) {
            return Resource.Success(false)
        }
        val page = call { api.getMessages(threadId, cache.nextPageTokens[threadId], pageSize) }
        // A failed page leaves the token as it was, so the next call asks for the same page again.
        if (page !is Resource.Success) return Resource.Error(false, (page as Resource.Error).message, page.code)
        // A null token from the server marks this thread as fully loaded for every later call.
        cache.nextPageTokens[threadId] = page.data?.nextPageToken
        store(page.data?.messages.orEmpty())
        return Resource.Success(true)
    }

    suspend fun deleteMessage(messageId: String): Resource<Void> {
        // The local row goes first, so it disappears even when the server call then fails.
        withContext(scheduler.dispatcher) { messageDao.delete(messageId) }
        return call { api.deleteMessage(messageId) }
    }

    suspend fun flagMessage(messageId: String): Resource<FlagDTO> =
        call { api.flagMessage(messageId, settings.currentUser.userId) }.also {
            // Only on success is the local row's flag id set, to the id the server returned.
            if (it is Resource.Success) withContext(scheduler.dispatcher) { messageDao.updateFlag(messageId, it.data?.id) }
        }

    suspend fun removeFlag(flagId: String): Resource<Void> =
        call { api.removeFlag(flagId) }.also {
            // Cleared by flag id, the same id that flagMessage stored.
            if (it is Resource.Success) withContext(scheduler.dispatcher) { messageDao.clearFlag(flagId) }
        }

    suspend fun getThreadMembers(threadId: String) = call { api.getThreadMembers(threadId) }

    /** copy() runs the constructor that parsing skipped, so that each fileName is the name. */
    suspend fun getThreadAttachments(threadId: String, page: Int, perPage: Int) =
        call { api.getThreadAttachments(threadId, page, perPage) }
            .let { if (it is Resource.Success) Resource.Success(it.data?.map { a -> a.copy() }) else it }

    /**
     * The report's messageId goes into the path and the whole report into the body.
     */
    suspend fun reportMessage(report: ReportState) = call { api.reportMessage(report.messageId, report) }

    /**
     * Runs on the scheduler's dispatcher, keeping DAO writes off the caller's thread. Each entity
     * gets a few copied fields plus the whole DTO as JSON.
     */
    private suspend fun store(messages: List<MessageDTO>) = withContext(scheduler.dispatcher) {
        messageDao.insert(messages.map {
            MessageEntity().apply {
                id = it.messageId
                threadId = it.threadId
                createdAt = it.date
                status = it.status
                flagId = it.flag?.id
                json = gson.toJson(it)
            }
        })
    }

    /**
     * Both the request and its conversion run on the scheduler's dispatcher. An IOException
     * becomes an Error with only its message, while other exceptions propagate.
     */
    private suspend fun <T> call(request: suspend () -> retrofit2.Response<T>): Resource<T> =
        withContext(scheduler.dispatcher) {
            try {
                mapper.map(Response.from(request()))
            } catch (e: java.io.IOException) {
                Resource.Error(null, e.message.orEmpty())
            }
        }

    /** An ActionCable command on the thread's channel. */
    private fun command(name: String, threadId: String, userId: String, data: String?): String = gson.toJson(
        mapOf(
            "command" to name,
            "identifier" to gson.toJson(mapOf("channel" to "ChatThreadChannel", "thread_id" to threadId, "user_id" to userId)),
            "data" to data,
        )
    )
}
