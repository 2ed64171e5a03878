/*
 * Binding of the documents screen, which has no variables: it only exposes the toolbar, tabs, list
 * and empty view found in the inflated layout. That is why every rebind hook is empty and it never
 * reports pending work. It is concrete, and DataBinderMapperImpl constructs it directly for the
 * documents_fragment layout.
 */
package com.branelor.somervillenj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.somervillenj.R;
import com.google.android.material.tabs.TabLayout;

/** The documents screen: toolbar with the search, a tab per open folder, the rows and the empty view. */
public class DocumentsFragmentBinding extends ViewDataBinding {
    /**
     * Maps a view id to its slot in the bindings array; mapBindings puts each view found with one
     * of these ids at that slot.
     */
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.toolbar, 1);
        viewIdsMap.put(R.id.tab_layout, 2);
        viewIdsMap.put(R.id.documents_list, 3);
        viewIdsMap.put(R.id.empty_view, 4);
    }

    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final RecyclerView documentsList;
    public final TextView emptyView;

    public DocumentsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: index 0 is the root, and 1 to 4 come from viewIdsMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdsMap));
    }

    private DocumentsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        toolbar = (Toolbar) bindings[1];
        tabLayout = (TabLayout) bindings[2];
        documentsList = (RecyclerView) bindings[3];
        emptyView = (TextView) bindings[4];
        root.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables, nothing ever waits to be bound.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
