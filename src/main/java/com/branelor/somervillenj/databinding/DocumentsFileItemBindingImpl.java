/*
 * Binds one file row. setFile and setViewModel store their value, set a dirty bit and call
 * requestRebind, which schedules executeBindings. executeBindings copies and clears the bits under
 * the lock, then writes only the views those bits affect. The row root and the share button both
 * send clicks to onClick, which picks the view model action by the clicked view.
 */
package com.branelor.somervillenj.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.branelor.materials.documents.provider.domain.DocumentsFile;
import com.branelor.somervillenj.R;

import app.documents.ui.DocumentsViewModel;
import app.documents.ui.FileTypes;

/** dirtyFlags bits: 1 is file, 2 is viewModel and 4 is full invalidation. */
public class DocumentsFileItemBindingImpl extends DocumentsFileItemBinding implements View.OnClickListener {
    private long mDirtyFlags = -1;

    public DocumentsFileItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: index 0 is the root, and 1 to 3 are the icon, the name and the share button,
        // in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private DocumentsFileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (ImageButton) bindings[3]);
        // Clears the inflation tags. The root then carries this binding under R.id.dataBinding,
        // where DataBindingUtil.getBinding finds it.
        root.setTag(null);
        fileIcon.setTag(null);
        fileName.setTag(null);
        shareButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setFile(DocumentsFile file) {
        mFile = file;
        synchronized (this) {
            // The bit is set under the lock, and executeBindings takes and clears the bits under
            // the same lock, so a set made during a binding pass stays pending for the next pass.
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(DocumentsViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DocumentsFile file = mFile;
        // Bits 1 and 4 mean a new file or a full invalidation. A new view model alone (bit 2)
        // changes no view, because onClick reads mViewModel when the click happens. Example:
        // setFile after the first pass leaves 1, so the name and icon update and the listeners
        // stay as they are.
        if ((dirtyFlags & 5) != 0) {
            fileName.setText(file == null ? null : file.getName());
            FileTypes.setFileIcon(fileIcon, file == null ? null : file.getFileType());
        }
        if ((dirtyFlags & 4) != 0) {
            // Listeners are set only on a full pass. They point at this binding, which reads the
            // current file and view model on each click.
            getRoot().setOnClickListener(this);
            shareButton.setOnClickListener(this);
        }
    }

    /** The row opens the file's detail, the share button its share sheet. */
    @Override
    public void onClick(View view) {
        // A click is ignored until both the view model and the file are set.
        if (mViewModel != null && mFile != null) {
            if (view == shareButton) {
                mViewModel.shareFile(mFile);
            } else {
                mViewModel.openFile(mFile);
            }
        }
    }
}
