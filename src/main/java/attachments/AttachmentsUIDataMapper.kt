/*
 * Turns provider attachments and stream links into AttachmentUI; removed and downloaded always
 * keep their false defaults.
 */
package attachments

import com.branelor.attachments.provider.domain.Attachment
import model.StreamContent

/** The provider's attachment as the screens show it. */
class AttachmentsUIDataMapper {
    fun map(attachment: Attachment) = AttachmentUI(
        id = attachment.id,
        name = attachment.name,
        url = attachment.url,
        mimeType = attachment.mime_type,
        type = attachment.type,
        fileId = attachment.fileId,
    )
}

/** A stream link as an attachment: a drive file (type 1, its link made later from fileId) or a page (type 0). */
class LinkMapper {
    /**
     * Without a fileId a link becomes type 0 with its own url. With one it becomes type 1, keeping
     * the url alongside the fileId.
     */
    fun toAttachment(link: StreamContent.Link) =
        AttachmentUI(name = link.title, url = link.url, type = if (link.fileId != null) 1 else 0, fileId = link.fileId)
}
