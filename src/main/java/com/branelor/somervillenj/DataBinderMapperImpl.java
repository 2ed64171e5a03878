package com.branelor.somervillenj;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.somervillenj.databinding.DocumentsFileItemBindingImpl;
import com.branelor.somervillenj.databinding.DocumentsFolderItemBindingImpl;
import com.branelor.somervillenj.databinding.DocumentsFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The app module's mapper: its own layouts, and the modules' mappers as dependencies. */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIndexes = new SparseIntArray();
    private static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>();

    static {
        layoutIndexes.put(R.layout.documents_file_item, 1);
        layoutIndexes.put(R.layout.documents_folder_item, 2);
        layoutIndexes.put(R.layout.documents_fragment, 3);
        layoutIdsByTag.put("layout/documents_file_item_0", R.layout.documents_file_item);
        layoutIdsByTag.put("layout/documents_folder_item_0", R.layout.documents_folder_item);
        layoutIdsByTag.put("layout/documents_fragment_0", R.layout.documents_fragment);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>();
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int id = layoutIndexes.get(layoutId);
        if (id > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (id) {
                case 1:
                    if ("layout/documents_file_item_0".equals(tag)) {
                        return new DocumentsFileItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_file_item is invalid. Received: " + tag);
                case 2:
                    if ("layout/documents_folder_item_0".equals(tag)) {
                        return new DocumentsFolderItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_folder_item is invalid. Received: " + tag);
                case 3:
                    if ("layout/documents_fragment_0".equals(tag)) {
                        return new DocumentsFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_fragment is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : layoutIdsByTag.get(tag);
        return id == null ? 0 : id;
    }
}
