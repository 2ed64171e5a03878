/*
 * Turns paging boundary events into repository page loads for one thread and publishes each load's
 * progress in networkState. Both events go to loadNextPage, which runs at most one load at a time
 * in the given scope. A boundary reached while a load is running is dropped, not queued.
 */
package threadsource

import androidx.paging.PagedList
import app.repository.MessagesThreadRepository
import com.branelor.rooms.message_thread.ui.models.MessageUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import resource.Resource

/**
 * Refills the local store from the server at the list's ends: the newest page when the store has
 * none of the thread's messages, the next older page when the oldest stored one is reached.
 */
class MessagesBoundaryCallback(
    private val scope: CoroutineScope,
    private val repository: MessagesThreadRepository,
    private val threadId: String,
) : PagedList.BoundaryCallback<MessageUI>() {

    /**
     * null until the first load starts.
     */
    private val state = MutableStateFlow<Resource<Boolean>?>(null)
    private var loading: Job? = null

    /** The last page load: Loading, Success(more pages may follow) or the server's Error. */
    val networkState: StateFlow<Resource<Boolean>?> = state

    override fun onZeroItemsLoaded() = loadNextPage()

    override fun onItemAtEndLoaded(itemAtEnd: MessageUI) = loadNextPage()

    private fun loadNextPage() {
        if (loading?.isActive == true) return
        loading = scope.launch {
            // Set inside the coroutine, so Loading appears only when the scope starts the job; the
            // repository's result then replaces it.
            state.value = Resource.Loading(null)
            state.value = repository.loadNextPage(threadId, PAGE_SIZE)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
