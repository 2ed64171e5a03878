/*
 * Forwards each recipients list it observes into the view model's recipientsMediator, replacing
 * what was there; the list is passed on whole, with nothing filtered.
 */
package observers

import androidx.lifecycle.Observer
import com.branelor.rooms.message_thread.ui.models.RecipientUI
import messagethread.MessagesThreadViewModel

/** Passes the recipients on to the view model's recipients list; kind names the source (10: members). */
class RecipientsObserver(
    private val viewModel: MessagesThreadViewModel,
    private val kind: Int,
) : Observer<List<RecipientUI>> {
    override fun onChanged(value: List<RecipientUI>) {
        viewModel.recipientsMediator.value = value
    }
}
