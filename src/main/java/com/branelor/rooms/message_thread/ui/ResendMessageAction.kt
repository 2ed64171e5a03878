/*
 * Wraps a resend of one message as a no-argument function. Invoking it launches resendMessage in
 * the fragment view model's coroutine scope, so the call lives as long as that view model, not as
 * long as the caller.
 */
package com.branelor.rooms.message_thread.ui

import androidx.lifecycle.viewModelScope
import com.branelor.rooms.message_thread.ui.models.MessageUI
import kotlinx.coroutines.launch

class ResendMessageAction(
    private val fragment: MessagesThreadFragment,
    private val message: MessageUI
) : () -> Unit {
    override fun invoke() {
        fragment.getBaseViewModel().let { viewModel ->
            viewModel.viewModelScope.launch {
                viewModel.resendMessage(
                    message = message
                )
            }
        }
    }
}
