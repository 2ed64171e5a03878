/*
 * Holds the binding logic shared by the four attachment row bindings, which only call its
 * constructor. Setting an attachment raises a dirty bit and asks for a rebind. executeBindings
 * later snapshots and clears the bits under the lock, then writes the name and preview into
 * whichever of the views exist.
 */
package app.rooms.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.somervillenj.R;

import attachments.AttachmentUI;
import preview.ImageBindingAdapter;

/**
 * The binding of an attachment row (a message's previews, the pending ones under the sender box):
 * variable attachment; views preview_image, name_text and remove_button where the layout has them.
 * dirtyFlags bits: 1 is attachment, 2 is full invalidation.
 */
public abstract class AttachmentRowBinding extends ViewDataBinding {
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is the root. An id the layout lacks
     * leaves its slot, and so its field, null, which is why executeBindings checks each view.
     */
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.preview_image, 1);
        viewIdsMap.put(R.id.name_text, 2);
        viewIdsMap.put(R.id.remove_button, 3);
    }

    public final ImageView previewImage;
    public final TextView nameText;
    public final View removeButton;
    protected AttachmentUI attachment;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-invalidation bit 2.
     */
    public long dirtyFlags = -1;

    protected AttachmentRowBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIdsMap));
    }

    private AttachmentRowBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.previewImage = (ImageView) bindings[1];
        this.nameText = (TextView) bindings[2];
        this.removeButton = (View) bindings[3];
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public void setAttachment(AttachmentUI attachment) {
        this.attachment = attachment;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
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
            // Copying and clearing under the lock means a setter that runs while the views are
            // being written raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 3 takes either bit. Trace: construction leaves 2, setAttachment makes it 3, and 3 &
        // 3 is non-zero, so both views bind. A null attachment skips the block and leaves the
        // views as last bound.
        if ((dirtyFlags & 3L) != 0L && this.attachment != null) {
            if (this.nameText != null) {
                TextViewBindingAdapter.setText(this.nameText, this.attachment.getName());
            }
            if (this.previewImage != null) {
                ImageBindingAdapter.loadPreview(this.previewImage, this.attachment);
            }
        }
    }

    public AttachmentUI getAttachment() {
        return attachment;
    }
}
