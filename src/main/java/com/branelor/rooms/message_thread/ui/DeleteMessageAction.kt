/*
 * Wraps the deletion of one message as a no-argument function, so invoking it passes that message
 * to deleteMessage on the fragment's base view model.
 */
package com.branelor.rooms.message_thread.ui

import com.branelor.rooms.message_thread.ui.models.MessageUI

class DeleteMessageAction(
    private val fragment: MessagesThreadFragment,
    private val message: MessageUI
) : () -> Unit {
    override fun invoke() {
        fragment.getBaseViewModel().let { viewModel ->
            viewModel.deleteMessage(message)
        }
    }
}
