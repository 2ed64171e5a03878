package messagethread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.MessageFailedBottomSheetDialogBinding

/**
 * Offers retry or delete for a failed message; set the callbacks before the sheet is shown.
 */
class MessageFailedBottomSheet : BottomSheetDialogFragment() {

    /**
     * Both callbacks may stay null, and the buttons then only dismiss the sheet.
     */
    var onRetry: (() -> Unit)? = null
    var onDelete: (() -> Unit)? = null

    private lateinit var binding: MessageFailedBottomSheetDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MessageFailedBottomSheetDialogBinding.inflate(
            layoutInflater,
            view as ViewGroup?,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each callback runs before dismiss(), while the sheet is still showing.
        binding.retryButton.setOnClickListener {
            onRetry?.invoke()
            dismiss()
        }

        binding.deleteButton.setOnClickListener {
            onDelete?.invoke()
            dismiss()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
