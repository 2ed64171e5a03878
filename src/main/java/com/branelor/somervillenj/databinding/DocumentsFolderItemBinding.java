/*
 * Declares the folder row's name view and variables for DocumentsFolderItemBindingImpl. Callers
 * set the view model and the folder through the abstract setters. inflate resolves the concrete
 * binding through DataBindingUtil and the app's mapper.
 */
package com.branelor.somervillenj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.materials.documents.provider.domain.DocumentsFolder;
import com.branelor.somervillenj.R;

import app.documents.ui.DocumentsViewModel;

/** A folder row of the documents list: its name; a tap opens it. */
public abstract class DocumentsFolderItemBinding extends ViewDataBinding {

    public final TextView folderName;
    protected DocumentsViewModel mViewModel;
    /**
     * Set only through setFolder; supplies the name and the folder that a tap opens.
     */
    protected DocumentsFolder mFolder;

    protected DocumentsFolderItemBinding(Object bindingComponent, View root, int localFieldCount, TextView folderName) {
        super(bindingComponent, root, localFieldCount);
        this.folderName = folderName;
    }

    public abstract void setViewModel(DocumentsViewModel viewModel);

    public abstract void setFolder(DocumentsFolder folder);

    /**
     * Returns the row's implementation class, chosen by the layout id.
     */
    public static DocumentsFolderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.documents_folder_item, root, attachToRoot);
    }
}
