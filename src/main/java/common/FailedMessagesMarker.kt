/*
 * Maps a page of messages: each message whose status equals failedStatus is replaced by a copy
 * with showError set, and the other messages pass through as the same instances.
 */
package common

import androidx.arch.core.util.Function
import com.branelor.rooms.message_thread.ui.models.MessageUI
import threadsource.ThreadDataSource

/** Marks each page's messages that have failedStatus, so their rows show the error. */
class FailedMessagesMarker(
    private val dataSource: ThreadDataSource,
    private val failedStatus: Int,
) : Function<List<MessageUI>, List<MessageUI>> {
    override fun apply(input: List<MessageUI>): List<MessageUI> =
        input.map { if (it.status == failedStatus) it.copy(showError = true) else it }
}
