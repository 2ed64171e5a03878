/*
 * Adds nothing of its own: the attachment variable, the views and the binding logic all come from
 * AttachmentRowBinding's constructor and methods.
 */
package app.rooms.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** A document waiting under the sender box (document_attachment_list_item). */
public class DocumentAttachmentListItemBinding extends AttachmentRowBinding {
    public DocumentAttachmentListItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }
}
