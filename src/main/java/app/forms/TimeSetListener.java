/*
 * Writes the time chosen in a picker dialog into a text field as a 12-hour time with AM or PM.
 */
package app.forms;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;
import java.util.Locale;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final TextInputEditText timeField;

    public TimeSetListener(TextInputEditText textInputEditText) {
        this.timeField = textInputEditText;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        EditText textInputEditText = this.timeField;
        Intrinsics.checkNotNullParameter(textInputEditText, "$time_field");
        // Convert the 24-hour value to a 12-hour clock
        String period = "PM";
        // Hour 0 becomes 12 AM, hours 1 to 11 stay AM, 12 stays 12 PM, and 13 to 23 drop by 12, so
        // 13 with minute 5 is written as 1:05 PM.
        if (hourOfDay < 12) {
            if (hourOfDay == 0) {
                hourOfDay = 12;
            }
            period = "AM";
        } else if (hourOfDay > 12) {
            hourOfDay -= 12;
        }
        // Locale.US keeps Western digits whatever the device locale; the minute is padded to two
        // digits, the hour is not.
        String format = String.format(Locale.US, "%s:%02d %s", hourOfDay, minute, period);
        Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
        textInputEditText.setText(format);
    }
}
