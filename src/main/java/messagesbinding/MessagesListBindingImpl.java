/*
 * Fills the binding's view fields from the slots that mapBindings returns for the inflated layout,
 * and records itself on the root view.
 */
package messagesbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.somervillenj.R;

import messages.MessagesListViewModel;

/** Binds no expressions: the view model is only held. */
public class MessagesListBindingImpl extends MessagesListBinding {
    /**
     * Gives each view id its slot; the private constructor casts slots 1 to 4 in this order, so an
     * id change must keep slot and cast in step.
     */
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.recycler_view, 1);
        viewIdsMap.put(R.id.add_button, 2);
        viewIdsMap.put(R.id.empty_view_text_view, 3);
        viewIdsMap.put(R.id.empty_view_layout, 4);
    }

    public MessagesListBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, viewIdsMap));
    }

    private MessagesListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RecyclerView) bindings[1], (View) bindings[2], (TextView) bindings[3],
                new EmptyViewBinding((View) bindings[4]));
        ((View) bindings[0]).setTag(null);
        // Registered under R.id.dataBinding so the binding can be looked up from its root view
        // later.
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    public void setViewModel(MessagesListViewModel viewModel) {
        this.mViewModel = viewModel;
    }
}
