// Stand-in for the data-binding adapters library (androidx.databinding.adapters), which no registry serves.
package androidx.databinding.adapters;

import android.widget.TextView;

/** What generated code calls for android:text. */
public class TextViewBindingAdapter {
    private TextViewBindingAdapter() {
    }

    /** Sets the text unless it is unchanged, so that a rebind keeps the cursor and selection. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Spans are ignored here; the library compares Spanned text with equals.
        if (text != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }
}
