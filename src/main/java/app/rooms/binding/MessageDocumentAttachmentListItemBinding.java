/*
 * A bare subclass: AttachmentRowBinding maps the views and writes the name and preview for this
 * row as well.
 */
package app.rooms.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** A document of a message (message_document_attachment_list_item). */
public class MessageDocumentAttachmentListItemBinding extends AttachmentRowBinding {
    public MessageDocumentAttachmentListItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }
}
