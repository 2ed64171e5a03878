/*
 * Builds the class info binding from an inflated view. mapBindings fills a two-slot array, with
 * the root at slot 0 and, per viewIdsMap, the view with id fragment_tab_view at slot 1. The
 * constructor then hands slot 1 to the base class as the list.
 */
package classinfobinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.somervillenj.R;

import classinfo.ClassInfoViewModel;

/** class_info_fragment as the module's mapper makes it. Binds no expressions: the view model is only held. */
public class ClassInfoFragmentBindingImpl extends ClassInfoFragmentBinding {
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.fragment_tab_view, 1);
    }

    public ClassInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 2 is the number of slots: the root plus the one mapped view.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, viewIdsMap));
    }

    private ClassInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Tagging the root with this binding lets data binding find the same binding again for
        // this view.
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    public void setViewModel(ClassInfoViewModel viewModel) {
        this.mViewModel = viewModel;
    }
}
