package classinfobinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import classinfo.ClassInfoViewModel;

/** The class info screen's binding: the teachers list and the view model variable. */
public abstract class ClassInfoFragmentBinding extends ViewDataBinding {
    public final RecyclerView fragmentTabView;
    protected ClassInfoViewModel mViewModel;

    protected ClassInfoFragmentBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView fragmentTabView) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentTabView = fragmentTabView;
    }

    public abstract void setViewModel(ClassInfoViewModel viewModel);

    public ClassInfoViewModel getViewModel() {
        return mViewModel;
    }
}
