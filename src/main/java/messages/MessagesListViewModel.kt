/*
 * Loads the class's threads and posts navigation events: ThreadLoaded for a tapped thread, or the
 * thread screen with no arguments, which MessagesThreadArgs reads as a new thread.
 */
package messages

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import base.BaseViewModel
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.somervillenj.R
import kotlinx.coroutines.launch
import threads.ThreadsRepository

/** The class's chat threads; a thread opens on tap, the add button opens the new-thread form. */
class MessagesListViewModel(val threadsRepository: ThreadsRepository) : BaseViewModel() {

    private var threadId: String? = null
    private var threadShown = false

    /** Loaded again each time the list is shown, so that a thread made meanwhile is listed. */
    val messagesLiveData = object : MutableLiveData<List<ThreadUI>>() {
        override fun onActive() {
            // A failed load is dropped, so the list shown before stays.
            viewModelScope.launch { runCatching { threadsRepository.loadThreads() }.onSuccess { value = it } }
        }
    }

    /** The thread the screen was opened for: it is shown once, not again when the user comes back to the list. */
    fun setThreadId(id: String) {
        // Example: setThreadId("a") twice makes threadShown true, so ThreadLoaded is then held
        // back; a different id clears it.
        threadShown = id == threadId
        threadId = id
    }

    override fun postEvent(event: Any) {
        // onThreadClick and onMessageFormClick call super.postEvent, so their events pass this
        // filter.
        if (!(event is ThreadLoaded && threadShown)) super.postEvent(event)
    }

    fun onThreadClick(thread: ThreadUI) = super.postEvent(ThreadLoaded(thread))

    fun onMessageFormClick() = super.postEvent(ActionOnlyNavDirections(R.id.messagesThreadFragment))
}
