/*
 * Data-binding class for one row of the attachments list, inflated from attachments_list_item. It
 * exposes the row's download progress button, preview and type images, name text and root layout.
 * It declares one variable, an AttachmentUI, which the subclass stores and binds.
 */
package app.rooms.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.DownloadButtonProgress;
import com.branelor.somervillenj.R;

import attachments.AttachmentUI;

public abstract class AttachmentItemBinding extends ViewDataBinding {
    public static final int noId = 0;

    /**
     * Implementations store the attachment and schedule a rebind. The views are refreshed from it
     * on the next executeBindings.
     */
    public abstract void setAttachment(AttachmentUI attachmentUI);

    public final DownloadButtonProgress progressButton;
    public final ImageView previewImage;
    public final TextView nameText;
    public final ImageView typeImage;
    public final ConstraintLayout rootLayout;
    /**
     * Last value passed to setAttachment. It may be null, and the row then binds with no file
     * name.
     */
    public AttachmentUI attachment;

    public AttachmentItemBinding(Object bindingComponent, View view, int localFieldCount, DownloadButtonProgress progressButton, ImageView previewImage, TextView nameText, TextView timestampText, ImageView typeImage, ConstraintLayout rootLayout) {
        super(bindingComponent, view, localFieldCount);
        this.progressButton = progressButton;
        this.previewImage = previewImage;
        this.nameText = nameText;
        this.typeImage = typeImage;
        this.rootLayout = rootLayout;
    }

    public static AttachmentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.attachments_list_item, root, attachToRoot);
    }
}
