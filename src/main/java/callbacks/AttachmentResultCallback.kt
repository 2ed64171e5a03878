/*
 * Takes the Intent returned by an activity result and downloads its data URI into the attachments
 * folder under the app's files directory. AttachmentDownloadListener(fragment) follows the
 * download, the fragment's view lifecycle scope runs it, and fragment.lastAttachmentName names the
 * file.
 */
package callbacks

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment
import download.AttachmentDownloader
import messagethread.AttachmentDownloadListener
import java.io.File

/** Downloads the attachment the picker handed back into the app's files, under the name last opened. */
class AttachmentResultCallback(private val fragment: MessagesThreadAttachmentsFragment) :
    ActivityResultCallback<Intent?> {

    override fun onActivityResult(result: Intent?) {
        // A cancelled result, or one without data, starts nothing.
        val url = result?.dataString ?: return
        AttachmentDownloader(File(fragment.requireContext().filesDir, "attachments"), AttachmentDownloadListener(fragment))
            .download(fragment.viewLifecycleOwner.lifecycleScope, url, fragment.lastAttachmentName)
    }
}
