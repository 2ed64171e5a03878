/*
 * Loads the class's threads from the messages API and keeps the last list. getThread answers from
 * that list, and an id not in it yields a ThreadUI with that id and an empty list.
 */
package threads

import app.settings.AppSettings
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import messages.MessagesListApi

/** The current class's chat threads; getThread gives one of them by id. */
class ThreadsRepository(private val api: MessagesListApi, private val settings: AppSettings) {

    private var threads: List<ThreadUI> = emptyList()

    suspend fun loadThreads(): List<ThreadUI> = api.getThreads(settings.classId).also { threads = it }

    /** The thread as last loaded, or one known only by its id (the thread screen loads the rest). */
    fun getThread(model: ThreadModel): ThreadUI = threads.firstOrNull { it.id == model.id } ?: ThreadUI(model.id, emptyList())
}
