/*
 * Runs when an attachment's progress button is clicked and passes the attachment to the holder's
 * listener only while it is not yet downloaded.
 */
package adapters

import attachments.AttachmentUI

class InitLoadingClickAction(
    private val attachment: AttachmentUI,
    private val holder: AttachmentsAdapter.AttachmentViewHolder
) : () -> Unit {

    override fun invoke() {
        if (!attachment.isDownloaded) {
            holder.listener.onAttachmentClick(attachment)
        }
    }
}
