/*
 * Turns each field of a form, in order, into a TextInputEditText. It records a FormResult that
 * pairs the field's property with its edit text. Date and time fields get picker listeners that
 * receive this builder, through which they reach the shared calendar and results.
 */
package app.forms;

import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;

import formmodel.Form;
import formresult.FormResult;

/**
 * Builds a form's fields into a container: a date field, a time field or a text field per entry.
 * The pickers open at calendar's date and time; every field's answer is kept in results.
 */
public final class FormsBuilder {

    public final Calendar calendar = Calendar.getInstance();
    public final ArrayList<FormResult> results = new ArrayList<>();

    public void build(Form form, LinearLayout container) {
        for (Form.Field field : form.getFields()) {
            TextInputEditText editText = new TextInputEditText(container.getContext());
            editText.setHint(field.getLabel());
            // Date and time are picked, not typed
            if ("date".equals(field.getType())) {
                // Not focusable, so a tap reaches the click listener instead of opening the
                // keyboard.
                editText.setFocusable(false);
                editText.setOnClickListener(new DateClickListener(editText, this, 0));
            } else if ("time".equals(field.getType())) {
                editText.setFocusable(false);
                editText.setOnClickListener(new TimeClickListener(editText, this, 0));
            }
            container.addView(editText);
            // A second build on the same builder appends to the same results list.
            results.add(new FormResult(field.getProperty(), editText));
        }
    }
}
