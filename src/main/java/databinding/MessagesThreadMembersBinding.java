package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of the thread members screen (layout messages_thread_members_fragment); the mapper makes MessagesThreadMembersFragmentBinding. */
public abstract class MessagesThreadMembersBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final RecyclerView membersList;

    protected MessagesThreadMembersBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar, RecyclerView membersList) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.membersList = membersList;
    }
}
