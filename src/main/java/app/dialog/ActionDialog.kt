/*
 * Fills a message-and-button layout from its fields when the view is created. The button's click
 * goes to a ViewClickListener given this dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.listeners.ViewClickListener
import com.branelor.somervillenj.R

/** A message with one action button: the action runs, then the dialog closes. */
class ActionDialog : DialogFragment() {
    /**
     * lateinit: reading it before it is assigned throws.
     */
    lateinit var onAction: () -> Unit
    var message = ""
    var actionText = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_message, container, false).apply {
            // message and actionText are read only here, so they must be set before the view is
            // created; later changes are not shown.
            findViewById<TextView>(R.id.message_text).text = message
            findViewById<TextView>(R.id.action_button).apply {
                text = actionText
                setOnClickListener(ViewClickListener(this@ActionDialog, 2))
            }
        }
}
