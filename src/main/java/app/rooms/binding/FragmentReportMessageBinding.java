/*
 * Finds the report screen's six views by id and passes them, in slot order, to
 * ReportMessageBinding's constructor. This class sets no variable and requests no rebind.
 */
package app.rooms.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.branelor.somervillenj.R;

import databinding.ReportMessageBinding;

/** The report screen's views, found by id; the layout binds no variable. */
public class FragmentReportMessageBinding extends ReportMessageBinding {
    /**
     * Slots 1 to 6 must line up with the parameter order of ReportMessageBinding's constructor,
     * which takes each one as a typed view.
     */
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.toolbar, 1);
        viewIdsMap.put(R.id.reason_text, 2);
        viewIdsMap.put(R.id.reason_group, 3);
        viewIdsMap.put(R.id.et_report, 4);
        viewIdsMap.put(R.id.char_counter, 5);
        viewIdsMap.put(R.id.submit_button, 6);
    }

    public FragmentReportMessageBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, viewIdsMap));
    }

    private FragmentReportMessageBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (Toolbar) bindings[1], (TextView) bindings[2], (RadioGroup) bindings[3], (EditText) bindings[4], (TextView) bindings[5], (Button) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // Stores the binding under R.id.dataBinding so it can be found again from the root view;
        // the root's plain tag was cleared just before.
        view.setTag(R.id.dataBinding, this);
    }
}
