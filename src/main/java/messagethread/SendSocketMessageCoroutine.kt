/*
 * Sends the composed message and resets the composer state. A thread still being created is first
 * marked existing. A MessageDTO is then built from a fresh id, the selected thread's id, a UTC
 * timestamp, a copy of the current user's details and all pending images and documents, and handed
 * to the repository.
 */
package messagethread

import attachments.AttachmentUI
import core.formatDate
import dto.MessageDTO
import repository.IdGenerator
import users.UserDTO
import java.util.Calendar
import java.util.TimeZone

class SendSocketMessageCoroutine(
    private val viewModel: MessagesThreadViewModel,
    private val content: String
) {

    suspend operator fun invoke() {
        if (viewModel.threadMode.value == MessagesThreadViewModel.ThreadMode.CreatingThread) {
            viewModel.threadModeState.value = MessagesThreadViewModel.ThreadMode.ExistingThread
        }

        val messageId = IdGenerator.generateId()
        // With no thread selected, the message goes out with an empty thread id.
        val threadId = viewModel.selectedThread.value?.id ?: ""
        val attachments = mutableListOf<AttachmentUI>()
        // Images come before documents in the sent list, and a null list counts as empty.
        attachments.addAll(viewModel.attachmentsLive.value ?: emptyList())
        attachments.addAll(viewModel.documentsLive.value ?: emptyList())
        val user = viewModel.currentUser
        viewModel.messagesThreadRepository.sendMessage(
            MessageDTO(
                messageId = messageId,
                threadId = threadId,
                date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time.formatDate(),
                sender = UserDTO(
                    user.firstName,
                    user.lastName,
                    user.email,
                    user.role,
                    user.avatarUrl,
                    user.avatarColor
                ),
                attachments = attachments.map { viewModel.mapper.toAttachmentDTO(it) },
                body = content,
                status = 1
            )
        )

        // These run only after sendMessage returns, so if it throws, the pending attachments stay
        // in place.
        viewModel.threadIdEvent.value = threadId
        viewModel.attachmentsState.value = emptyList()
        viewModel.documentsState.value = emptyList()
    }
}
