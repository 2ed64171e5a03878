/*
 * Finds the stream screen's views through viewIdsMap and only stores the view model. mapBindings
 * is asked for 3 slots, and the constructor casts slot 1 to the TabLayout and slot 2 to the
 * RecyclerView, matching the map.
 */
package streamsbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.somervillenj.R;
import com.google.android.material.tabs.TabLayout;

import streams.StreamsViewModel;

/** Binds no expressions: the view model is only held. */
public class StreamsBindingImpl extends StreamsBinding {
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.tab_layout, 1);
        viewIdsMap.put(R.id.recycler_view, 2);
    }

    public StreamsBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIdsMap));
    }

    private StreamsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RecyclerView) bindings[2], (TabLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Keeps this binding on the root under the data binding tag id, where it can be looked up
        // from the view.
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    public void setViewModel(StreamsViewModel viewModel) {
        // No rebind follows, as there are no expressions.
        this.mViewModel = viewModel;
    }
}
