/*
 * Navigation directions to the thread screen carrying the thread under the "thread" key, which
 * MessagesThreadArgs.fromBundle reads back.
 */
package messages

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.somervillenj.R

/** A thread to show: opens the thread screen with it. */
data class ThreadLoaded(val thread: ThreadUI) : NavDirections {
    override val actionId: Int get() = R.id.messagesThreadFragment
    override val arguments get() = bundleOf("thread" to thread)
}
