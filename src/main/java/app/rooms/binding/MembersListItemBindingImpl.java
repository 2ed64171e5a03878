/*
 * Binds a recipient to the name and role text views. The setters and invalidateAll only raise bits
 * in dirtyFlags and request a rebind. executeBindings takes the bits under the lock, clears them,
 * and rewrites both texts whenever a new recipient or a full invalidation is pending.
 */
package app.rooms.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.rooms.message_thread.ui.models.RecipientUI;
import com.branelor.somervillenj.R;

/** dirtyFlags bits: 1 is recipient, 2 is full invalidation. */
public class MembersListItemBindingImpl extends MembersListItemBinding {
    public long dirtyFlags = -1;

    public MembersListItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Uses three slots: the root, then the name and role views handed to the base class. No id
        // map is given.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, null));
    }

    private MembersListItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.fullNameText.setTag(null);
        this.roleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setRecipient(RecipientUI recipient) {
        this.mRecipient = recipient;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecipientUI recipient = this.mRecipient;
        // Mask 3 covers bits 1 and 2. A null recipient clears both texts rather than leaving the
        // old ones.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.fullNameText, recipient == null ? null : recipient.getFullName());
            // role is the string resource id of the role's name; 0 (no known role) shows no role
            int role = recipient == null ? 0 : recipient.getRole();
            // Example: role 0 shows nothing. Any other value goes through getString, which throws
            // if it is not a string resource id.
            TextViewBindingAdapter.setText(this.roleText, role == 0 ? null : this.roleText.getResources().getString(role));
        }
    }
}
