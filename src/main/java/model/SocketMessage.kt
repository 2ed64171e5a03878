/*
 * A decoded socket frame; each MessageType holds, as a collection, the raw "type" strings that
 * stand for it, and every type has one here.
 */
package model

/** One frame of the live socket: its type, the channel identifier and the content as JSON text. */
data class SocketMessage(val type: MessageType, val identifier: String, val message: String) {

    /** Frame types and the "type" values that name them. */
    enum class MessageType(val typeNames: Collection<String>) {
        WELCOME(listOf("welcome")),
        CONFIRMATION(listOf("confirm_subscription")),
        REJECTION(listOf("reject_subscription")),
        PING(listOf("ping")),
        DISCONNECT(listOf("disconnect")),
        MESSAGE(listOf("message")),
    }
}
