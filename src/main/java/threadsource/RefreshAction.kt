/*
 * Thread list actions for refresh, retry and clear. Refresh invalidates the current page source so
 * that paging builds a new one from the store; with no list yet, it does nothing. Retry and clear
 * are shared no-op singletons, reachable from Java as INSTANCE.
 */
package threadsource

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.branelor.rooms.message_thread.ui.models.MessageUI

/** Reloads the list from the store. */
class RefreshAction(private val pagedList: LiveData<PagedList<MessageUI>>) : () -> Unit {
    override fun invoke() {
        pagedList.value?.dataSource?.invalidate()
    }
}

/** Nothing to retry: the boundary callback loads again when the list reaches its end. */
class RetryAction private constructor() : () -> Unit {
    override fun invoke() {}

    companion object {
        @JvmField
        val INSTANCE = RetryAction()
    }
}

/** Nothing to clear: the store keeps the thread's messages. */
class ClearAction private constructor() : () -> Unit {
    override fun invoke() {}

    companion object {
        @JvmField
        val INSTANCE = ClearAction()
    }
}
