/*
 * Writes the date chosen in a picker dialog into a text field as month/day/year, without zero
 * padding.
 */
package app.forms;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final TextInputEditText dateField;

    public DateSetListener(TextInputEditText textInputEditText) {
        this.dateField = textInputEditText;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        EditText textInputEditText = this.dateField;
        Intrinsics.checkNotNullParameter(textInputEditText, "$date_field");
        // The picker reports a zero-based month
        String format = String.format("%s/%s/%s", month + 1, dayOfMonth, year);
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        textInputEditText.setText(format);
    }
}
