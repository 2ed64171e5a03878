/*
 * Abstract base for a member row. It holds the name and role views and the current recipient, and
 * leaves storing the recipient and rebinding to the subclass. inflate asks DataBindingUtil for the
 * binding of this layout and casts it to this type.
 */
package app.rooms.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.rooms.message_thread.ui.models.RecipientUI;
import com.branelor.somervillenj.R;

/** Binding of a thread member's row (layout members_list_item): the member's name and role. */
public abstract class MembersListItemBinding extends ViewDataBinding {
    public final TextView fullNameText;
    public final TextView roleText;
    /**
     * Set by the subclass's setRecipient; getRecipient reads it back and executeBindings reads it
     * there.
     */
    protected RecipientUI mRecipient;

    protected MembersListItemBinding(Object bindingComponent, View root, int localFieldCount, TextView fullNameText, TextView roleText) {
        super(bindingComponent, root, localFieldCount);
        this.fullNameText = fullNameText;
        this.roleText = roleText;
    }

    /**
     * Implementations must store the recipient and request a rebind; the views change only when
     * bindings next run.
     */
    public abstract void setRecipient(RecipientUI recipient);

    public RecipientUI getRecipient() {
        return mRecipient;
    }

    public static MembersListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.members_list_item, root, attachToRoot);
    }
}
