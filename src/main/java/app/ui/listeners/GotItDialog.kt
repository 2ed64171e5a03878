/*
 * Fills the shared message layout with message and a button labelled Got it, whose click goes to
 * ClickActionListener with this dialog and code 0.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.branelor.somervillenj.R

/** A notice the user acknowledges with "Got it": onGotItPressed runs, then the dialog closes. */
class GotItDialog : DialogFragment() {
    /**
     * Must be set before the button is clicked; reading a lateinit property that was never set
     * throws.
     */
    lateinit var onGotItPressed: () -> Unit
    /**
     * Read only when the view is created, so set it before showing the dialog.
     */
    var message = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_message, container, false).apply {
            findViewById<TextView>(R.id.message_text).text = message
            findViewById<TextView>(R.id.action_button).apply {
                setText(R.string.got_it)
                setOnClickListener(ClickActionListener(this@GotItDialog, 0))
            }
        }
}
