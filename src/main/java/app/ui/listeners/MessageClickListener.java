/*
 * Dispatches clicks for three targets, chosen by kind. Kind 0 forwards to HaveQuestionView's
 * button handler. Kind 1 runs a failed message sheet's delete callback and dismisses the sheet.
 * Any other kind treats the target as MessageInputHelper and sends the typed text: it hands the
 * text to onSend, empties the field, then refreshes the end icon so it matches the cleared text.
 */
package app.ui.listeners;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.input.MessageInputHelper;

import com.branelor.core_ui.HaveQuestionView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import messagethread.MessageFailedBottomSheet;

public final class MessageClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MessageClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        String str = null;
        switch (i) {
            case 0:
                HaveQuestionView.onButtonClicked((HaveQuestionView) obj, view);
                return;
            case 1:
                MessageFailedBottomSheet bottomSheet = (MessageFailedBottomSheet) obj;
                Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
                Function0<Unit> onDeleteMessageSelected = bottomSheet.onDeleteMessageSelected;
                // onDeleteMessageSelected must be set before the sheet is shown, or the click
                // throws. The callback runs before the sheet is dismissed.
                if (onDeleteMessageSelected != null) {
                    onDeleteMessageSelected.invoke();
                    bottomSheet.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("onDeleteMessageSelected");
                throw null;
            default:
                MessageInputHelper inputHelper = (MessageInputHelper) obj;
                Intrinsics.checkNotNullParameter(inputHelper, "this$0");
                EditText editText = inputHelper.inputLayout.getEditText();
                Editable text = editText == null ? null : editText.getText();
                // Sending goes ahead when the overlay view or the indicator view is visible, or
                // when the text has a non-whitespace character; the outcome is tested through
                // onSend being non-null. For example, text "  " with both views hidden sends
                // nothing.
                if ((((inputHelper.overlayView.getVisibility() == View.VISIBLE) || (inputHelper.indicatorView.getVisibility() == View.VISIBLE) || Boolean.TRUE.equals(text == null ? null : Boolean.valueOf(!StringsKt.isBlank(text)))) ? inputHelper.onSend : null) != null) {
                    if (text != null) {
                        str = text.toString();
                    }
                    // String.valueOf turns a null text into the string "null", so with no EditText
                    // the callback receives "null", not an empty string.
                    inputHelper.onSend.invoke(String.valueOf(str));
                    if (text != null) {
                        // Clearing happens after onSend returns, so the callback sees the text
                        // before it is erased.
                        text.clear();
                    }
                    inputHelper.inputLayout.refreshEndIconDrawableState();
                    return;
                }
                return;
        }
    }
}
