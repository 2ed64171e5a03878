/*
 * Binds one folder row with the same dirty-bit scheme as the file row. The setters mark their bit
 * and request a rebind, and executeBindings snapshots and clears the bits under the lock, then
 * updates only the affected views. The whole row is one click target, which opens the folder
 * through the view model.
 */
package com.branelor.somervillenj.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.branelor.materials.documents.provider.domain.DocumentsFolder;
import com.branelor.somervillenj.R;

import app.documents.ui.DocumentsViewModel;

/** dirtyFlags bits: 1 is folder, 2 is viewModel and 4 is full invalidation. */
public class DocumentsFolderItemBindingImpl extends DocumentsFolderItemBinding implements View.OnClickListener {
    private long mDirtyFlags = -1;

    public DocumentsFolderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 is the root and 1 is the folder name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private DocumentsFolderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        // Clears the inflation tags. The root keeps this binding under R.id.dataBinding so
        // DataBindingUtil.getBinding can find it.
        root.setTag(null);
        folderName.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setFolder(DocumentsFolder folder) {
        mFolder = folder;
        synchronized (this) {
            // Set under the lock so a folder assigned during a binding pass is not lost when
            // executeBindings clears the bits.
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
        // Runs for a new folder (1) or a full pass (4). A new view model alone changes no view,
        // because onClick reads it at click time.
        if ((dirtyFlags & 5) != 0) {
            folderName.setText(mFolder == null ? null : mFolder.getName());
        }
        if ((dirtyFlags & 4) != 0) {
            // The listener is attached once, on the full pass made by the constructor's
            // invalidateAll.
            getRoot().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap is ignored until both the view model and the folder are set.
        if (mViewModel != null && mFolder != null) {
            mViewModel.openFolder(mFolder);
        }
    }
}
