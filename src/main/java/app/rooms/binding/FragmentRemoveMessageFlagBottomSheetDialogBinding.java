/*
 * Exposes a bottom sheet's two buttons and binds no data. The public constructor maps the root and
 * two ids into a three-slot array. NoVariablesBinding then tags the root with this binding before
 * the private constructor stores the buttons from slots 1 and 2.
 */
package app.rooms.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.branelor.somervillenj.R;

/** fragment_remove_message_flag_bottom_sheet_dialog: confirm or cancel removing a message's flag. */
public class FragmentRemoveMessageFlagBottomSheetDialogBinding extends NoVariablesBinding {
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.remove_flag_button, 1);
        viewIdsMap.put(R.id.cancel_button, 2);
    }

    public final View removeFlagButton;
    public final View cancelButton;

    public FragmentRemoveMessageFlagBottomSheetDialogBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIdsMap));
    }

    private FragmentRemoveMessageFlagBottomSheetDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view);
        this.removeFlagButton = (View) bindings[1];
        this.cancelButton = (View) bindings[2];
    }

    /**
     * DataBindingUtil builds the binding for this layout, and the result is cast to this class, so
     * the layout must be one that maps to it.
     */
    public static FragmentRemoveMessageFlagBottomSheetDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_remove_message_flag_bottom_sheet_dialog, root, attachToRoot);
    }
}
