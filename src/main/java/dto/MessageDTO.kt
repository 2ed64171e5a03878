package dto

import users.UserDTO

/** A chat message as the server and the live socket carry it; status 1 sending, 2 failed, 3 sent. */
data class MessageDTO(
    val messageId: String,
    val threadId: String,
    val date: String,
    val sender: UserDTO,
    val attachments: List<AttachmentDTO>,
    val body: String,
    val status: Int,
    val flag: FlagDTO? = null,
)

/** A file attached to a message. */
data class AttachmentDTO(val id: String, val name: String, val url: String, val mimeType: String)

/** A message's flag: its id, state and, once resolved, when and how. */
data class FlagDTO(val id: String, val status: String = "", val resolvedAt: String? = null, val resolutionType: String? = null)

/** One page of a thread's messages, newest first, and the token of the next (older) page. */
data class MessagesPage(val messages: List<MessageDTO>, val nextPageToken: String?)

/** Creates a thread of the class for the requester and the given users, with its first message. */
data class CreateThreadRequest(
    val requesterId: String,
    val userIds: List<String>,
    val body: String,
    val attachments: List<AttachmentDTO>,
)
