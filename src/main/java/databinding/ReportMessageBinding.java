/*
 * Holds the report screen's views: the reason text and radio group, the free-text field with its
 * counter, and the submit button. They are all passed in through the constructor and fixed for the
 * binding's life.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.rooms.binding.StaticBinding;

/** Binding of the report screen (layout fragment_report_message); the mapper makes FragmentReportMessageBinding. */
public abstract class ReportMessageBinding extends StaticBinding {
    public final Toolbar toolbar;
    public final TextView reasonText;
    public final RadioGroup reasonGroup;
    public final EditText etReport;
    public final TextView charCounter;
    public final Button submitButton;

    protected ReportMessageBinding(Object bindingComponent, View root, Toolbar toolbar, TextView reasonText, RadioGroup reasonGroup, EditText etReport, TextView charCounter, Button submitButton) {
        super(bindingComponent, root);
        this.toolbar = toolbar;
        this.reasonText = reasonText;
        this.reasonGroup = reasonGroup;
        this.etReport = etReport;
        this.charCounter = charCounter;
        this.submitButton = submitButton;
    }
}
