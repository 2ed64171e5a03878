/*
 * Everything is inherited from AttachmentRowBinding; only the class differs, so the row binds like
 * the other attachment rows.
 */
package app.rooms.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** An image of a message (message_image_attachment_list_item). */
public class MessageImageAttachmentListItemBinding extends AttachmentRowBinding {
    public MessageImageAttachmentListItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }
}
