/*
 * Serves two click handlers chosen by the type code. Code 0 opens a time picker for a form field,
 * starting at the hour and minute in the form builder's calendar, and TimeSetListener writes the
 * chosen time back into the field. Any other code forwards a tap on an attachment to the
 * attachments adapter's listener.
 */
package app.forms;

import android.app.TimePickerDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

import adapters.AttachmentsAdapter;

import attachments.AttachmentUI;

import kotlin.jvm.internal.Intrinsics;

public final class TimeClickListener implements View.OnClickListener {

    public final int type;
    public final Object first;
    public final Object second;

    /**
     * first and second must match the branch that type selects: a text field and a form builder
     * for 0, otherwise an adapter and an attachment, or the casts throw.
     */
    public TimeClickListener(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TextInputEditText textInputEditText = (TextInputEditText) this.first;
                FormsBuilder formsBuilder = (FormsBuilder) this.second;
                Intrinsics.checkNotNullParameter(textInputEditText, "$this_apply");
                Intrinsics.checkNotNullParameter(formsBuilder, "this$0");
                // The picker opens in 12-hour mode, matching the text TimeSetListener writes.
                new TimePickerDialog(textInputEditText.getContext(), new TimeSetListener(textInputEditText), formsBuilder.calendar.get(Calendar.HOUR_OF_DAY), formsBuilder.calendar.get(Calendar.MINUTE), false).show();
                return;
            default:
                AttachmentsAdapter attachmentsAdapter = (AttachmentsAdapter) this.first;
                AttachmentUI attachmentUI = (AttachmentUI) this.second;
                Intrinsics.checkNotNullParameter(attachmentsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(attachmentUI, "$attachment");
                // Only the attachment is passed on; the listener gets no view or position.
                attachmentsAdapter.listener.onAttachmentClick(attachmentUI);
                return;
        }
    }
}
