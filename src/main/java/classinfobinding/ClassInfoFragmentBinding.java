/*
 * Base type of the class info layout's binding: holds the teachers RecyclerView and the view model
 * variable, and inherits StaticBinding's empty rebinding.
 */
package classinfobinding;

import android.view.View;

import app.rooms.binding.StaticBinding;
import androidx.recyclerview.widget.RecyclerView;

import classinfo.ClassInfoViewModel;

/** The class info screen's binding: the teachers list and the view model variable. */
public abstract class ClassInfoFragmentBinding extends StaticBinding {
    public final RecyclerView fragmentTabView;
    protected ClassInfoViewModel mViewModel;

    protected ClassInfoFragmentBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView fragmentTabView) {
        super(bindingComponent, root);
        this.fragmentTabView = fragmentTabView;
    }

    /**
     * The implementation only stores the value; no view is updated from it.
     */
    public abstract void setViewModel(ClassInfoViewModel viewModel);

    public ClassInfoViewModel getViewModel() {
        return mViewModel;
    }
}
