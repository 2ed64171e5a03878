/*
 * Exposes a bottom sheet's two buttons as fields and binds no data. The root plus two ids fill
 * three slots. The base constructor tags the root before slots 1 and 2 are stored.
 */
package app.rooms.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.branelor.somervillenj.R;

/** message_failed_bottom_sheet_dialog: resend or delete a message that could not be sent. */
public class MessageFailedBottomSheetDialogBinding extends NoVariablesBinding {
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.retry_button, 1);
        viewIdsMap.put(R.id.delete_button, 2);
    }

    public final View retryButton;
    public final View deleteButton;

    public MessageFailedBottomSheetDialogBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIdsMap));
    }

    private MessageFailedBottomSheetDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view);
        this.retryButton = (View) bindings[1];
        this.deleteButton = (View) bindings[2];
    }

    /**
     * Inflates through DataBindingUtil; the returned binding is cast to this class, so this layout
     * must map to it.
     */
    public static MessageFailedBottomSheetDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.message_failed_bottom_sheet_dialog, root, attachToRoot);
    }
}
