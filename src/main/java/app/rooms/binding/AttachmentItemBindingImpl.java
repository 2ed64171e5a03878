/*
 * Binds an AttachmentUI to one attachment row. setAttachment stores the value and sets flag bit 1,
 * and invalidateAll sets bit 2. executeBindings reads and clears the flags under the lock, then,
 * if either bit is set, pushes the download state, preview, file name and content description into
 * the views. Flag reads and writes are synchronized so a set made during a rebind is not lost
 * between the read and the clear.
 */
package app.rooms.binding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.DownloadButtonProgress;
import com.branelor.somervillenj.R;

import adapters.ViewBindingAdapters;
import attachments.AttachmentUI;
import preview.ImageBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AttachmentItemBindingImpl extends AttachmentItemBinding {
    public static final SparseIntArray viewIdsMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        // Only the timestamp view is located by id; mapBindings fills the other slots from the
        // binding tags in the layout.
        viewIdsMap.put(R.id.attachment_timestamp_text, 5);
    }

    public AttachmentItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, viewIdsMap));
    }

    // Views are mapped once and handed over here.
    private AttachmentItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (DownloadButtonProgress) bindings[3], (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[5], (ImageView) bindings[4], (ConstraintLayout) bindings[0]);
        // Clears the binding tags used during mapping so the views carry no leftover tag values.
        this.progressButton.setTag(null);
        this.previewImage.setTag(null);
        this.nameText.setTag(null);
        this.typeImage.setTag(null);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setAttachment(AttachmentUI attachmentUI) {
        this.attachment = attachmentUI;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind. Together with bit 1 it forms the 3L mask, so either bit
            // refreshes every bound view.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AttachmentUI attachmentUI = this.attachment;
        String fileName = null;
        // Set when bit 1 (the attachment changed) or bit 2 (everything was invalidated) is set.
        long attachmentDirty = dirtyFlags & 3L;
        boolean showProgress = false;
        boolean downloaded;
        if (attachmentDirty != 0L) {
            if (attachmentUI != null) {
                // The variable first holds the downloaded flag. After it is copied, it is flipped,
                // so the progress button shows exactly when the file is not downloaded.
                showProgress = attachmentUI.downloaded;
                fileName = attachmentUI.fileName;
            }
            // Example: downloaded true gives downloaded = true and showProgress = false, so the
            // type icon shows and the progress button hides. A null attachment gives the reverse,
            // with a null file name.
            downloaded = showProgress;
            showProgress ^= true;
        } else {
            downloaded = false;
        }
        if (attachmentDirty != 0L) {
            ViewBindingAdapters.setVisible(this.progressButton, showProgress);
            ImageBindingAdapter.loadPreview(this.previewImage, attachmentUI);
            TextViewBindingAdapter.setText(this.nameText, fileName);
            ViewBindingAdapters.setVisible(this.typeImage, downloaded);
            // Content descriptions need API level 4 (DONUT) or newer. The file name doubles as the
            // preview's accessibility text.
            if (ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.DONUT) {
                this.previewImage.setContentDescription(fileName);
            }
        }
    }
}
