/*
 * Callbacks a screen gets from an attachments list: only onAttachmentClick must be implemented,
 * and the others default to doing nothing, so a screen overrides just the events it handles.
 */
package listeners

import attachments.AttachmentUI
import com.branelor.rooms.message_thread.ui.models.MessageUI

/** What a list of attachments (a thread's, a message's) tells its screen. */
interface AttachmentListener {
    fun onAttachmentClick(attachment: AttachmentUI)

    /** An attachment of a message was tapped: the screen offers what can be done with it. */
    fun onMessageOptionsClick(message: MessageUI, attachment: AttachmentUI) {}

    fun onMessageAttachmentClick(message: MessageUI, attachment: AttachmentUI?) {}

    fun onAttachmentSelected(attachment: AttachmentUI) {}

    fun onAttachmentUnselected(attachment: AttachmentUI?) {}

    fun onAttachmentGroupClick(attachments: AttachmentUI?) {}
}
