/*
 * Converts domain attachments into feed UI attachments by passing each element to
 * AttachmentsUIDataMapper.
 */
package feed.ui

import attachments.AttachmentUI
import attachments.AttachmentsUIDataMapper
import attachments.LinkMapper
import com.branelor.attachments.provider.domain.Attachment

class AttachmentUIMapper(
    val attachmentsUIDataMapper: AttachmentsUIDataMapper,
    val linkMapper: LinkMapper = LinkMapper()
) {
    /**
     * Keeps input order and size, so an empty list yields an empty list.
     */
    fun mapAttachments(attachments: List<Attachment>): List<AttachmentUI> =
        attachments.map { attachmentsUIDataMapper.map(it) }
}
