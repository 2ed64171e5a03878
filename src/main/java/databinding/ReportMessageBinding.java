package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/** Binding of the report screen (layout fragment_report_message); the mapper makes FragmentReportMessageBinding. */
public abstract class ReportMessageBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView reasonText;
    public final RadioGroup reasonGroup;
    public final EditText etReport;
    public final TextView charCounter;
    public final Button submitButton;

    protected ReportMessageBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar, TextView reasonText, RadioGroup reasonGroup, EditText etReport, TextView charCounter, Button submitButton) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.reasonText = reasonText;
        this.reasonGroup = reasonGroup;
        this.etReport = etReport;
        this.charCounter = charCounter;
        this.submitButton = submitButton;
    }
}
