/*
 * Runs the stored accept action when a dialog button is pressed, then dismisses the dialog; the
 * button index is ignored, so every button wired to this listener behaves the same.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class AcceptClickListener implements DialogInterface.OnClickListener {
    public final Function0 acceptAction;

    public AcceptClickListener(Function0 acceptAction) {
        this.acceptAction = acceptAction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Function0 acceptAction = this.acceptAction;
        Intrinsics.checkNotNullParameter(acceptAction, "$acceptAction");
        acceptAction.invoke();
        dialogInterface.dismiss();
    }
}
