/*
 * Base binding of the stream screen: it keeps the tab layout and list that subclasses pass in, and
 * getViewModel returns whatever setViewModel last stored in mViewModel.
 */
package streamsbinding;

import android.view.View;

import app.rooms.binding.StaticBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import streams.StreamsViewModel;

/** The stream screen's binding: its tabs and list, and the view model variable. */
public abstract class StreamsBinding extends StaticBinding {
    public final RecyclerView recyclerView;
    public final TabLayout tabLayout;
    protected StreamsViewModel mViewModel;

    protected StreamsBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, TabLayout tabLayout) {
        super(bindingComponent, root);
        // Assigned after super, so the base constructor cannot see these views.
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }

    public abstract void setViewModel(StreamsViewModel viewModel);

    public StreamsViewModel getViewModel() {
        return mViewModel;
    }
}
