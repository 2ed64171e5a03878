/*
 * Declares the views and variables of the document file row that DocumentsFileItemBindingImpl
 * binds. Callers hold this type and pass the view model and the file through the abstract setters.
 * inflate goes through DataBindingUtil, which finds the concrete binding via the app's
 * DataBinderMapperImpl and the root's tag.
 */
package com.branelor.somervillenj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.materials.documents.provider.domain.DocumentsFile;
import com.branelor.somervillenj.R;

import app.documents.ui.DocumentsViewModel;

/** A file row of the documents list: its type's icon, its name and a share button. */
public abstract class DocumentsFileItemBinding extends ViewDataBinding {

    public final ImageView fileIcon;
    public final TextView fileName;
    public final ImageButton shareButton;
    /**
     * Set only through setViewModel; the implementation's click handler reads it at click time.
     */
    protected DocumentsViewModel mViewModel;
    /**
     * Set only through setFile; feeds the name, the icon and both click actions.
     */
    protected DocumentsFile mFile;

    protected DocumentsFileItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView fileIcon, TextView fileName, ImageButton shareButton) {
        super(bindingComponent, root, localFieldCount);
        this.fileIcon = fileIcon;
        this.fileName = fileName;
        this.shareButton = shareButton;
    }

    public abstract void setViewModel(DocumentsViewModel viewModel);

    public abstract void setFile(DocumentsFile file);

    /**
     * The layout id decides which binding comes back, so this returns the row's implementation
     * class.
     */
    public static DocumentsFileItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.documents_file_item, root, attachToRoot);
    }
}
