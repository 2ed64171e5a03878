/*
 * Builds data-binding objects for two layouts by turning a layout resource ID into a small index,
 * checking the root view's tag, and constructing the binding class for that layout. layoutIndexes
 * serves getDataBinder by mapping resource ID to index, and LayoutTagLookup serves getLayoutId by
 * mapping tag to resource ID. collectDependencies supplies mappers from six other modules.
 */
package com.branelor.rooms.class_info.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.somervillenj.R;

import classinfobinding.ClassInfoFragmentBindingImpl;
import classinfobinding.TeacherListItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
     * layout is not handled here; each index must match a case label in getDataBinder.
     */
    public static final SparseIntArray layoutIndexes = new SparseIntArray(2);

    static {
        layoutIndexes.put(R.layout.class_info_fragment, 1);
        layoutIndexes.put(R.layout.teacher_list_item, 2);
    }

    public static class LayoutTagLookup {

        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(2);

        static {

            // These tags must equal the strings getDataBinder compares, so a new layout goes here,
            // into layoutIndexes and into a new case together.
            layoutIdsByTag.put("layout/class_info_fragment_0", R.layout.class_info_fragment);
            layoutIdsByTag.put("layout/teacher_list_item_0", R.layout.teacher_list_item);
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.class_info.provider.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.teacher_list_item gives 2 and selects case 2, while an unknown layout
        // gives 0 and returns null without touching the view.
        int id = layoutIndexes.get(layoutId);
        if(id > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(id) {
                case  1: {
                    // A non-String or mismatched tag fails this equals call and throws, rather
                    // than returning null.
                    if("layout/class_info_fragment_0".equals(tag)) {
                        return new ClassInfoFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for class_info_fragment is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/teacher_list_item_0".equals(tag)) {
                        return new TeacherListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for teacher_list_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // After the tag check on the first view, this overload returns null whenever it does not
        // throw.
        if(view == null || view.length == 0) {
            return null;
        }
        int id = layoutIndexes.get(layoutId);
        if(id > 0) {
            if(view[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unregistered tags both give 0, the same not-found value that layoutIndexes
        // uses.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
