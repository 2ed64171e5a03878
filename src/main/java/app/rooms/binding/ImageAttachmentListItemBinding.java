/*
 * Only forwards to AttachmentRowBinding, so the image row binds exactly as every other attachment
 * row does.
 */
package app.rooms.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** An image waiting under the sender box (image_attachment_list_item). */
public class ImageAttachmentListItemBinding extends AttachmentRowBinding {
    public ImageAttachmentListItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }
}
