/*
 * Concrete binding for the attachment options sheet. The constructor maps the layout's six views
 * into an array by id, hands five TextViews to the base class and registers itself as the root's
 * binding tag. With no variables to bind, the dirty flag only records that a rebind was requested,
 * and executeBindings just clears it.
 */
package app.rooms.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.branelor.somervillenj.R;

public class AttachmentActionsBindingImpl extends AttachmentActionsBinding {
    /**
     * Maps each view id to its slot in the bindings array: title 1, preview 2, download 3, report
     * 4, remove-flag 5. Slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray viewIdsMap = new SparseIntArray();
    /**
     * Starts at -1, but the constructor's invalidateAll() sets it to 1. Any non-zero value means a
     * rebind is pending.
     */
    public long dirtyFlags = -1;

    static {
        viewIdsMap.put(R.id.tv_title, 1);
        viewIdsMap.put(R.id.btn_preview_attachment, 2);
        viewIdsMap.put(R.id.btn_download_attachment, 3);
        viewIdsMap.put(R.id.btn_report_attachment, 4);
        viewIdsMap.put(R.id.btn_remove_flag_attachment, 5);
    }

    public AttachmentActionsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Six slots: the root plus the five mapped ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, viewIdsMap));
    }

    // Views are mapped once and handed over here.
    private AttachmentActionsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order decides which slot lands in which field.
        super(bindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores the binding on the root view so DataBindingUtil.getBinding can find it later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
