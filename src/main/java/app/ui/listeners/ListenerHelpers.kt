/*
 * Extension helpers that connect dialogs and navigation results to small listener classes.
 */
package app.ui.listeners

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** Asks to confirm message: accept runs acceptAction, decline runs declineAction, each then closes the dialog. */
fun Context.showConfirmDialog(message: String, acceptAction: () -> Unit, declineAction: () -> Unit): AlertDialog =
    AlertDialog.Builder(this).setMessage(message)
        .setPositiveButton(android.R.string.ok, AcceptClickListener(acceptAction))
        .setNegativeButton(android.R.string.cancel, DialogClickListener(declineAction, 0))
        .show()

/** Hands the result another screen leaves under key in this screen's back stack entry to observer, once. */
fun <T> Fragment.observeNavigationResult(key: String, observer: (T) -> Unit) {
    // Needs the view lifecycle, so call it once the view exists, for example in onViewCreated. If
    // there is no current back stack entry, nothing is observed.
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)
        ?.observe(viewLifecycleOwner, NavigationResultObserver(observer, this, key))
}
