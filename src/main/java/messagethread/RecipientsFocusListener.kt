/*
 * Puts the thread screen in recipient search when the recipients field gains focus; losing focus
 * leaves the mode unchanged.
 */
package messagethread

import android.view.View
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment

/** While the recipients field has focus the user is looking for recipients. */
class RecipientsFocusListener(private val fragment: MessagesThreadFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) fragment.getBaseViewModel().threadModeState.value = MessagesThreadViewModel.ThreadMode.SearchingRecipients
    }
}
