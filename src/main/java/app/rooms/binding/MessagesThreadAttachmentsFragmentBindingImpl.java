/*
 * Maps the root and two ids into three slots and passes the toolbar and list to the abstract base.
 * It then clears the root's tag and stores this binding on it under R.id.dataBinding.
 */
package app.rooms.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.somervillenj.R;

/** A toolbar over a list, found by id; the layout binds no variable. */
public class MessagesThreadAttachmentsFragmentBindingImpl extends MessagesThreadAttachmentsFragmentBinding {
    /**
     * These slot numbers fix which cast each view gets in the private constructor: slot 1 must be
     * the Toolbar and slot 2 the RecyclerView.
     */
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.toolbar, 1);
        viewIdsMap.put(R.id.messages_thread_attachments, 2);
    }

    public MessagesThreadAttachmentsFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIdsMap));
    }

    private MessagesThreadAttachmentsFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (Toolbar) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
    }
}
