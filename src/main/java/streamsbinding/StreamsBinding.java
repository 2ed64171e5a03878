package streamsbinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import streams.StreamsViewModel;

/** The stream screen's binding: its tabs and list, and the view model variable. */
public abstract class StreamsBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TabLayout tabLayout;
    protected StreamsViewModel mViewModel;

    protected StreamsBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }

    public abstract void setViewModel(StreamsViewModel viewModel);

    public StreamsViewModel getViewModel() {
        return mViewModel;
    }
}
