/*
 * Reacts to AttachmentDownloader callbacks for the attachments fragment. A successful download
 * refreshes the row whose url matches and shows a success snackbar. A failed one refreshes the row
 * named by the fragment's lastAttachmentName and shows an error snackbar. The start callback does
 * nothing.
 */
package messagethread

import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment
import com.branelor.somervillenj.R
import core.showSnackbar
import core.showSnackbarResource
import download.AttachmentDownloader

class AttachmentDownloadListener(private val fragment: MessagesThreadAttachmentsFragment) :
    AttachmentDownloader.Listener {

    override fun onDownloadStart() {}

    override fun onDownloadSuccess(url: String) {
        val adapter = fragment.attachmentsAdapter
        // Looks the row up by url so that only that item's button shows the done icon (payload 1).
        adapter.currentList?.indexOfFirst { it.url == url }?.let {
            adapter.notifyItemChanged(it, 1)
        }
        fragment.binding.root.showSnackbar(
            fragment.resources.getString(
                R.string.download_successful
            )
        )
    }

    override fun onDownloadError(error: String) {
        // The error callback carries no url, so the row is found through the attachment name the
        // fragment last recorded.
        fragment.attachmentsAdapter.notifyAttachmentChanged(fragment.lastAttachmentName)
        fragment.binding.root.showSnackbarResource(
            R.string.error_message,
            true
        )
    }
}
