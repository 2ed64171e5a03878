/*
 * A confirmation sheet for one flag: confirming asks the view model to remove flagId, and either
 * button closes the sheet.
 */
package messagethread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.rooms.binding.FragmentRemoveMessageFlagBottomSheetDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Asks whether to remove a message's flag. Set flagId and viewModel before it is shown. */
class RemoveFlagBottomSheet : BottomSheetDialogFragment() {

    var flagId: String = ""
    lateinit var viewModel: MessagesThreadViewModel

    /**
     * Set in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var binding: FragmentRemoveMessageFlagBottomSheetDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRemoveMessageFlagBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The sheet closes once removeFlag returns, without waiting for any result.
        binding.removeFlagButton.setOnClickListener {
            viewModel.removeFlag(flagId)
            dismiss()
        }
        binding.cancelButton.setOnClickListener { dismiss() }
    }
}
