package app.ui.listeners;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import xm.a_2;

public final class AcceptClickListener implements DialogInterface.OnClickListener {
    public final a_2 acceptAction;

    public AcceptClickListener(a_2 acceptAction) {
        this.acceptAction = acceptAction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        a_2 acceptAction = this.acceptAction;
        Intrinsics.checkNotNullParameter(acceptAction, "$acceptAction");
        // The accept action runs before the dialog is dismissed, so if it throws the dialog stays
        // open.
        acceptAction.b();
        dialogInterface.dismiss();
    }
}
