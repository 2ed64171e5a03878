/*
 * Serves two dialog button handlers, chosen by kind. Kind 0 runs a stored decline action and
 * dismisses the dialog. Any other kind applies the image editor's currently selected position
 * through its view model. The button index passed to onClick is ignored in both cases.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.imageeditor.ImageEditorViewModel;

import com.branelor.image_editor.ImageEditorActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                Function0 declineAction = (Function0) obj;
                Intrinsics.checkNotNullParameter(declineAction, "$declineAction");
                declineAction.invoke();
                dialogInterface.dismiss();
                return;
            default:
                ImageEditorActivity imageEditorActivity = (ImageEditorActivity) obj;
                Intrinsics.checkNotNullParameter(imageEditorActivity, "this$0");
                ImageEditorViewModel viewModel = imageEditorActivity.getViewModel();
                // A missing selection falls back to position 0, so a null currentPositionSelected
                // applies the first position instead of failing.
                Object d = imageEditorActivity.getViewModel().currentPositionSelected.getValue();
                Number number = (Number) d;
                if (d == null) {
                    number = 0;
                }
                Intrinsics.checkNotNullExpressionValue(number, "viewModel.currentPositio…lected.value.orDefault(0)");
                // This branch does not call dismiss itself; only the decline path does.
                viewModel.applyPosition(((Number) number).intValue());
                return;
        }
    }
}
