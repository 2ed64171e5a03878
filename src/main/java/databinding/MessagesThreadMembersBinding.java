/*
 * Holds the members screen's toolbar and member list, passed in through the constructor and fixed
 * for the binding's life.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.rooms.binding.StaticBinding;

/** Binding of the thread members screen (layout messages_thread_members_fragment); the mapper makes MessagesThreadMembersFragmentBinding. */
public abstract class MessagesThreadMembersBinding extends StaticBinding {
    public final Toolbar toolbar;
    public final RecyclerView membersList;

    protected MessagesThreadMembersBinding(Object bindingComponent, View root, Toolbar toolbar, RecyclerView membersList) {
        super(bindingComponent, root);
        this.toolbar = toolbar;
        this.membersList = membersList;
    }
}
