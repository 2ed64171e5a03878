/*
 * Opens the document picker on first start, with an uploading message behind it, then turns the
 * chosen file into an Attachment and calls onSelect once before closing. Only show sets the file
 * types, the known attachments and the callback. A cancelled pick closes the dialog without
 * calling onSelect.
 */
package picker

import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.somervillenj.App
import com.branelor.somervillenj.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resource.Resource
import app.attachments.CreateAttachmentsRequest
import java.io.File
import java.net.URLConnection

/**
 * Lets the user choose a file with the system's document picker, uploads it into the module's
 * section (the attachment is created, then its file is put to the returned address) and hands back
 * the created attachment; a file already picked is handed back again, null when the upload failed.
 * The screen that shows it enforces its limits.
 */
class MediaPickerDialog : DialogFragment() {

    private var known: List<Attachment> = emptyList()
    private var module = ""
    private var mimeTypes = arrayOf<String>()
    private var onSelect: (Attachment?) -> Unit = {}
    /**
     * onStart can run more than once, such as on returning from the picker; this opens the picker
     * only on the first.
     */
    private var launched = false

    /**
     * Registered as a property so it happens before the fragment is created, as the result API
     * requires.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri == null) dismiss() else upload(uri)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        AlertDialog.Builder(requireContext()).setMessage(R.string.picker_uploading).create()

    override fun onStart() {
        super.onStart()
        if (!launched) picker.launch(mimeTypes)
        launched = true
    }

    private fun upload(uri: Uri) = lifecycleScope.launch {
        val resolver = requireContext().contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment.orEmpty()
        // Falls back from the resolver's type to a guess from the name, then to a generic binary
        // type.
        val mime = resolver.getType(uri) ?: URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
        // Matching is by display name alone, against the files passed to show.
        val attachment = known.firstOrNull { it.name == name } ?: run {
            val file = withContext(Dispatchers.IO) {
                // Copied into the cache directory under the display name, on the IO dispatcher.
                File(requireContext().cacheDir, name).apply { resolver.openInputStream(uri)!!.use { input -> outputStream().use { input.copyTo(it) } } }
            }
            val repository = (requireActivity().application as App).graph.attachmentsRepository
            // Waits for the first result that is not Loading; if it carries no data, the
            // attachment is null.
            val created = repository.uploadAttachment(module, CreateAttachmentsRequest(name, mime)).first { it !is Resource.Loading }.data
            // The file goes to the created entry's uploadUrl; only a Success yields an Attachment,
            // built from the created id, the display name, uploadUrl and the mime type.
            created?.takeIf { repository.uploadFileToAWS(it.uploadUrl, file, mime).first { r -> r !is Resource.Loading } is Resource.Success }
                ?.let { Attachment(it.id, name, it.uploadUrl, mime) }
        }
        onSelect(attachment)
        dismiss()
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            selectedAttachments: ArrayList<Attachment>,
            uploadedAttachments: ArrayList<Attachment>,
            module: String,
            onSelect: (Attachment?) -> Unit,
            allowVideos: Boolean,
            allowAudio: Boolean,
            maxImages: Int,
            maxDocuments: Int,
        ) = MediaPickerDialog().apply {
            this.known = selectedAttachments + uploadedAttachments
            this.module = module
            this.onSelect = onSelect
            this.mimeTypes = listOfNotNull("image/*", "application/*", "text/*", "video/*".takeIf { allowVideos }, "audio/*".takeIf { allowAudio })
                .toTypedArray()
        }.show(fragmentManager, MediaPickerDialog::class.simpleName)
    }
}
