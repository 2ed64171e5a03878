/*
 * Handles three unrelated view clicks, chosen by kind. Kind 0 forwards to HaveQuestionView's
 * container handler, kind 1 finishes the GalleryActivity target, and any other kind runs an
 * ActionDialog's action and dismisses the dialog. The target is cast on every click, so a kind
 * that does not match its target throws ClassCastException.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import app.dialog.ActionDialog;

import com.branelor.core_ui.HaveQuestionView;
import com.branelor.gallery.GalleryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                HaveQuestionView haveQuestionView = (HaveQuestionView) obj;
                Intrinsics.checkNotNullParameter(haveQuestionView, "this$0");
                haveQuestionView.onContainerClicked();
                return;
            case 1:
                Activity activity = (GalleryActivity) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // No result is set before finishing, so the screen below gets none from this
                // close.
                activity.finish();
                return;
            default:
                ActionDialog actionDialog = (ActionDialog) obj;
                Intrinsics.checkNotNullParameter(actionDialog, "this$0");
                // onAction runs before the dialog is dismissed.
                actionDialog.onAction.invoke();
                actionDialog.dismiss();
                return;
        }
    }
}
