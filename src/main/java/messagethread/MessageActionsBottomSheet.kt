/*
 * A bottom sheet with a flag button for one message; it follows the view model's sending flag and
 * closes itself once a send it saw begin has ended.
 */
package messagethread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.listeners.ClickActionListener
import com.branelor.somervillenj.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** What can be done with a received message: flag it. Set viewModel and messageId before it is shown. */
class MessageActionsBottomSheet : BottomSheetDialogFragment() {

    lateinit var viewModel: MessagesThreadViewModel
    lateinit var messageId: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.message_actions_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.flag_message_button).setOnClickListener(ClickActionListener(this, 1))
        // the sheet closes when the action it started has finished
        var sending = false
        // The current value comes first: if it is already false nothing closes, so only true
        // followed by false dismisses; null counts as false.
        viewModel.isSendingLive.observe(viewLifecycleOwner) {
            if (sending && it == false) dismiss()
            sending = it == true
        }
    }
}
