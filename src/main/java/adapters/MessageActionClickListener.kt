/*
 * Chooses what a tap on a received bubble's action does from the message's flag state at tap time.
 * A flagged message goes to the adapter's view model; any other message opens a bottom sheet that
 * shares that view model.
 */
package adapters

import android.view.View
import androidx.fragment.app.FragmentManager
import com.branelor.rooms.message_thread.ui.models.MessageUI
import events.Event
import messagethread.MessageActionsBottomSheet

/** The action under a received bubble: a flagged message offers to remove its flag, another the message actions. */
class MessageActionClickListener(
    private val message: MessageUI,
    private val adapter: MessagesThreadAdapter,
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (message.isFlagged) {
            adapter.viewModel.unflagMessageEvent.value = Event(message)
            return
        }
        // The sheet gets the view model and the message id before show. It is shown from the child
        // fragment manager of the fragment that holds the tapped view.
        MessageActionsBottomSheet().apply {
            viewModel = adapter.viewModel
            messageId = message.id
        }.show(FragmentManager.findFragment<androidx.fragment.app.Fragment>(view).childFragmentManager, MessageActionsBottomSheet::class.simpleName)
    }
}
