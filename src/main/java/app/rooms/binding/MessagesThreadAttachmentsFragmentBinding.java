/*
 * Holds the toolbar and list of an attachments screen as final fields, set once through the
 * constructor; StaticBinding takes the component and the root.
 */
package app.rooms.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of the thread attachments screen (layout messages_thread_attachments_fragment); the mapper makes MessagesThreadAttachmentsFragmentBindingImpl. */
public abstract class MessagesThreadAttachmentsFragmentBinding extends StaticBinding {
    public final Toolbar toolbar;
    public final RecyclerView messagesThreadAttachments;

    /**
     * Called by the Impl subclass with the views taken from its mapped slots 1 and 2.
     */
    protected MessagesThreadAttachmentsFragmentBinding(Object bindingComponent, View root, Toolbar toolbar, RecyclerView messagesThreadAttachments) {
        super(bindingComponent, root);
        this.toolbar = toolbar;
        this.messagesThreadAttachments = messagesThreadAttachments;
    }
}
