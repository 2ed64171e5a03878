/*
 * Handles taps on a sent bubble using the message and the view holder bound with it. The failed
 * path goes through the adapter's view model; the timestamp path changes the holder's views
 * directly.
 */
package adapters

import android.view.View
import androidx.lifecycle.viewModelScope
import com.branelor.rooms.message_thread.ui.models.MessageUI
import events.Event
import kotlinx.coroutines.launch

/** A tap on a sent bubble: a failed message offers resend and delete, another shows its time for a while. */
class SentMessageClickListener(
    private val message: MessageUI,
    private val holder: MessagesThreadAdapter.SentMessageViewHolder,
    private val adapter: MessagesThreadAdapter,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Status 2 is the failed state that MessagesThreadRepository.sendMessage writes when the
        // socket cannot take a message.
        if (message.status == 2) {
            adapter.viewModel.errorMessageEvent.value = Event(message)
        } else if (holder.binding.timestamp.visibility != View.VISIBLE) {
            // Only a hidden timestamp starts the job, so a second tap while it shows launches
            // nothing. The job lives in the view model's scope.
            holder.binding.timestamp.visibility = View.VISIBLE
            adapter.viewModel.viewModelScope.launch { SentTimestampJob(holder)() }
        }
    }
}
