/*
 * Keeps the input layout, overlay, indicator and send callback as public fields. It registers one
 * MessageClickListener on the send button with this helper as its target.
 */
package app.input

import android.view.View
import app.ui.listeners.MessageClickListener
import com.google.android.material.textfield.TextInputLayout

/** Hands the text typed in inputLayout to onSend when sendButton is tapped, then clears the input. */
class MessageInputHelper(
    @JvmField val inputLayout: TextInputLayout,
    @JvmField val overlayView: View,
    @JvmField val indicatorView: View,
    sendButton: View,
    @JvmField val onSend: (String) -> Unit
) {
    init {
        sendButton.setOnClickListener(MessageClickListener(this, 2))
    }
}
