/*
 * Bottom sheet offering to resend or delete a failed message. The caller assigns the callbacks
 * before the view is created. Each button runs its callback first and then dismisses the sheet.
 */
package messagethread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.rooms.binding.MessageFailedBottomSheetDialogBinding

class MessageFailedBottomSheet : BottomSheetDialogFragment() {

    /**
     * Resend may stay null, and its button then only dismisses the sheet; delete must be set.
     */
    var onResendClick: (() -> Unit)? = null
    /**
     * Because this is lateinit, tapping delete before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onDeleteMessageSelected: () -> Unit

    /**
     * Assigned in onCreateView, which runs before onViewCreated attaches the listeners.
     */
    private lateinit var binding: MessageFailedBottomSheetDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MessageFailedBottomSheetDialogBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.retryButton.setOnClickListener {
            onResendClick?.invoke()
            dismiss()
        }

        binding.deleteButton.setOnClickListener {
            onDeleteMessageSelected()
            dismiss()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
