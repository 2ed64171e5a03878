/*
 * Maps this app module's data-binding layouts to their binding classes and lists other modules'
 * mappers as dependencies. layoutIndexes turns a layout resource id into a case number,
 * getDataBinder checks the root view's tag against that layout and constructs the matching
 * binding, and getLayoutId does the reverse lookup from a tag. Both tables are filled once in the
 * static block and only read afterwards, so each layout needs an entry in both, under the same
 * "layout/<name>_0" tag. For a layout not listed here, getDataBinder returns null, and the lookup
 * falls to the dependency mappers.
 */
package com.branelor.somervillenj;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import messagesbinding.MessagesListBindingImpl;
import streamsbinding.StreamsBindingImpl;
import com.branelor.somervillenj.databinding.DocumentsFileItemBindingImpl;
import com.branelor.somervillenj.databinding.DocumentsFolderItemBindingImpl;
import com.branelor.somervillenj.databinding.DocumentsFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The app module's mapper: its own layouts, and the modules' mappers as dependencies. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to its switch case in getDataBinder. SparseIntArray answers 0 for
     * an absent key, so case numbers start at 1.
     */
    private static final SparseIntArray layoutIndexes = new SparseIntArray();
    /**
     * Maps a root tag to its layout resource id; getLayoutId reads it.
     */
    private static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>();

    static {
        layoutIndexes.put(R.layout.messages_list_fragment, 1);
        layoutIndexes.put(R.layout.streams_fragment, 2);
        layoutIdsByTag.put("layout/messages_list_fragment_0", R.layout.messages_list_fragment);
        layoutIdsByTag.put("layout/streams_fragment_0", R.layout.streams_fragment);
        layoutIndexes.put(R.layout.documents_file_item, 3);
        layoutIndexes.put(R.layout.documents_folder_item, 4);
        layoutIndexes.put(R.layout.documents_fragment, 5);
        layoutIdsByTag.put("layout/documents_file_item_0", R.layout.documents_file_item);
        layoutIdsByTag.put("layout/documents_folder_item_0", R.layout.documents_folder_item);
        layoutIdsByTag.put("layout/documents_fragment_0", R.layout.documents_fragment);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Every module's mapper is returned as a dependency, so bindings for layouts declared in
        // those modules are found through them rather than here.
        ArrayList<DataBinderMapper> result = new ArrayList<>();
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.class_info.ui.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.message_thread.ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For a layout not in the table this is 0, which skips the switch and returns null.
        int id = layoutIndexes.get(layoutId);
        if (id > 0) {
            // The root of a binding layout carries the tag "layout/<name>_0". A view without a tag
            // cannot be matched to any binding.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (id) {
                case 1:
                    // The tag must match the layout too, so a view inflated from another layout is
                    // rejected instead of being cast into the wrong binding.
                    if ("layout/messages_list_fragment_0".equals(tag)) {
                        return new MessagesListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for messages_list_fragment is invalid. Received: " + tag);
                case 2:
                    if ("layout/streams_fragment_0".equals(tag)) {
                        return new StreamsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for streams_fragment is invalid. Received: " + tag);
                case 3:
                    if ("layout/documents_file_item_0".equals(tag)) {
                        return new DocumentsFileItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_file_item is invalid. Received: " + tag);
                case 4:
                    if ("layout/documents_folder_item_0".equals(tag)) {
                        return new DocumentsFolderItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_folder_item is invalid. Received: " + tag);
                case 5:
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
        // None of these layouts is bound from several root views, so this lookup always answers
        // null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // For example, "layout/streams_fragment_0" gives R.layout.streams_fragment; a null or
        // unknown tag gives 0.
        Integer id = tag == null ? null : layoutIdsByTag.get(tag);
        return id == null ? 0 : id;
    }
}
