package app.forms;

import android.app.TimePickerDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import attachmentadapter.AttachmentsAdapter;

import attachmentmodel.AttachmentUI;

/**
 * Type 0 expects a TextInputEditText and a FormsBuilder. Any other type expects an
 * AttachmentsAdapter and an AttachmentUI. A mismatch fails with ClassCastException.
 */
public final class TimeClickListener implements View.OnClickListener {

    public final int type;
    public final Object first;
    public final Object second;

    public TimeClickListener(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TextInputEditText textInputEditText = (TextInputEditText) this.first;
                FormsBuilder formsBuilder = (FormsBuilder) this.second;
                ym.i_2.e(textInputEditText, "$this_apply");
                ym.i_2.e(formsBuilder, "this$0");
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE. The picker opens in
                // 12-hour mode, matching the text TimeSetListener writes.
                new TimePickerDialog(textInputEditText.getContext(), new TimeSetListener(textInputEditText), formsBuilder.calendar.get(11), formsBuilder.calendar.get(12), false).show();
                return;
            default:
                AttachmentsAdapter attachmentsAdapter = (AttachmentsAdapter) this.first;
                AttachmentUI attachmentUI = (AttachmentUI) this.second;
                ym.i_2.e(attachmentsAdapter, "this$0");
                ym.i_2.e(attachmentUI, "$attachment");
                attachmentsAdapter.listener.onAttachmentClicked(attachmentUI);
                return;
        }
    }
}
