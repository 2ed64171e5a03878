/*
 * Bottom sheet listing the actions for one attachment. The caller sets isImageAttachment,
 * isFlagged and onOptionSelected before showing it. onViewCreated reads the two flags once to
 * reveal buttons, then wires each action button to report its code and dismiss the sheet.
 */
package messagethread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.rooms.binding.AttachmentActionsBinding as AttachmentOptionsBottomSheetDialogBinding

class AttachmentOptionsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Receives 1 for preview, 2 for download, 3 for report and 4 for removing the flag; the sheet
     * dismisses itself after each call.
     */
    var onOptionSelected: ((Int) -> Unit)? = null
    /**
     * Read only in onViewCreated, so setting it after the view is built changes nothing.
     */
    var isImageAttachment: Boolean = false
    /** Set before the view is created: a flagged message's attachment offers to remove the flag. */
    var isFlagged: Boolean = false

    /**
     * Assigned in onCreateView, which runs before onViewCreated attaches the click listeners that
     * use it.
     */
    private lateinit var binding: AttachmentOptionsBottomSheetDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AttachmentOptionsBottomSheetDialogBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Exactly one of download and report is made visible here: images get download, and
        // everything else gets report.
        if (isImageAttachment) {
            binding.downloadButton.visibility = View.VISIBLE
        } else {
            binding.reportButton.visibility = View.VISIBLE
        }
        if (isFlagged) binding.removeFlagButton.visibility = View.VISIBLE

        // Tapping the title closes the sheet without calling onOptionSelected.
        binding.titleText.setOnClickListener {
            dismiss()
        }
        binding.previewButton.setOnClickListener {
            onOptionSelected?.invoke(1)
            dismiss()
        }
        binding.reportButton.setOnClickListener {
            onOptionSelected?.invoke(3)
            dismiss()
        }
        binding.downloadButton.setOnClickListener {
            onOptionSelected?.invoke(2)
            dismiss()
        }
        binding.removeFlagButton.setOnClickListener {
            onOptionSelected?.invoke(4)
            dismiss()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
