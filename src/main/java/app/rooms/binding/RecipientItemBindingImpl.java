/*
 * Binds a RecipientUI to a recipient row and handles taps on it. Flag bits are 1 for the
 * recipient's observable selected flag, 2 for the recipient, 4 for the view model and 8 for a full
 * rebind. executeBindings registers a listener on the selected flag, so toggling it later rebinds
 * just the avatar and status images. Name, role and avatar image update only for bits 2 and 8. A
 * tap adds the recipient to the view model's selection and starts a chat-thread lookup for the
 * selected user ids.
 */
package app.rooms.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.ViewModelKt;

import com.branelor.rooms.message_thread.ui.models.RecipientUI;
import com.branelor.somervillenj.R;

import java.util.ArrayList;

import adapters.ViewBindingAdapters;
import callback.ClickHandler;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import messagethread.FindChatThreadCoroutine;
import messagethread.MessagesThreadViewModel;

public class RecipientItemBindingImpl extends RecipientItemBinding implements ClickHandler.ClickListener {
    public static final SparseIntArray viewIdsMap = new SparseIntArray();
    public long dirtyFlags = -1;
    /**
     * Created once in the constructor. It is attached to the root only on a full rebind, since it
     * never changes.
     */
    public final View.OnClickListener rootClickListener;
    public final ConstraintLayout rootLayout;
    public final TextView roleText;

    static {
        viewIdsMap.put(R.id.barrier, 5);
    }

    public RecipientItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, viewIdsMap));
    }

    // Views are mapped once and handed over here.
    private RecipientItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // localFieldCount 1 reserves one observable slot, used for the recipient's isSelected
        // flag.
        super(bindingComponent, view, 1, (Barrier) bindings[5], (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        this.avatarImage.setTag(null);
        this.statusImage.setTag(null);
        // The root and the role text have no field in the base class, so they are kept here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roleText = (TextView) bindings[4];
        this.roleText.setTag(null);
        this.fullNameText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Wraps this binding as the click target with id 1. onClick does not read the id.
        this.rootClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void setRecipient(RecipientUI recipientUI) {
        this.recipient = recipientUI;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MessagesThreadViewModel messagesThreadViewModel) {
        this.viewModel = messagesThreadViewModel;
        synchronized (this) {
            // Bit 4 is in neither mask that executeBindings tests, so a new view model rebinds no
            // views. onClick reads the field at tap time.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only slot 0, the isSelected registration, is observed.
        if (localFieldId != 0) {
            return false;
        }
        // ObservableBoolean.set notifies with field id 0, so any change to the flag sets bit 1 and
        // returns true to request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void onClick(int i, View view) {
        RecipientUI recipientUI = this.recipient;
        MessagesThreadViewModel messagesThreadViewModel = this.viewModel;
        // With no view model, the tap does nothing.
        if (messagesThreadViewModel != null) {
            // Throws NullPointerException when the row has no recipient.
            Intrinsics.checkNotNullParameter(recipientUI, "recipientUI");
            // Works on a copy, so the selection holder receives a new list instance on setValue.
            ArrayList<RecipientUI> arrayList = new ArrayList<>();
            arrayList.addAll(messagesThreadViewModel.selectedRecipients.getValue());
            // A recipient already in the list is not marked or re-added, and startCreatingThread
            // is not called again. The list is still published and the lookup still runs.
            if (!arrayList.contains(recipientUI)) {
                recipientUI.isSelected().set(true);
                arrayList.add(recipientUI);
                messagesThreadViewModel.startCreatingThread();
            }
            messagesThreadViewModel.selectedRecipients.setValue(arrayList);
            Iterable<RecipientUI> selected = messagesThreadViewModel.selectedRecipients.getValue();
            // Capacity is the selection size when it is a Collection, else 10. The list holds one
            // user id per selected recipient, in list order.
            ArrayList<String> userIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selected, 10));
            for (RecipientUI recipient : selected) {
                userIds.add(recipient.getUserId());
            }
            // Launches FindChatThreadCoroutine in the view model's scope, so it is cancelled when
            // the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(messagesThreadViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FindChatThreadCoroutine(messagesThreadViewModel, userIds));
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecipientUI recipientUI = this.recipient;
        // Mask 0xb covers bits 1, 2 and 8: the selected flag, the recipient, or everything.
        long selectionDirty = 0xbL & dirtyFlags;
        ObservableBoolean isSelected = null;
        String fullName = null;
        boolean showAvatar = false;
        int placeHolderFontColor;
        int role;
        int placeHolderBackgroundColor;
        String avatarUrl;
        boolean selected;
        if (selectionDirty != 0L) {
            // Recipient details are read only for bits 2 or 8. A selection-only change leaves them
            // at their defaults, but they are not applied then.
            if ((dirtyFlags & 0xaL) != 0L && recipientUI != null) {
                placeHolderFontColor = recipientUI.getPlaceHolderFontColor();
                role = recipientUI.getRole();
                avatarUrl = recipientUI.getAvatarUrl();
                fullName = recipientUI.getFullName();
                placeHolderBackgroundColor = recipientUI.getPlaceHolderBackgroundColor();
            } else {
                avatarUrl = null;
                fullName = null;
                placeHolderFontColor = 0;
                role = 0;
                placeHolderBackgroundColor = 0;
            }
            if (recipientUI != null) {
                isSelected = recipientUI.isSelected();
            }
            // Moves slot 0 to the current recipient's flag, dropping the listener on any previous
            // one. A null recipient leaves the slot unregistered.
            updateRegistration(0, isSelected);
            if (isSelected != null) {
                showAvatar = isSelected.get();
            }
            selected = showAvatar;
            // Example: selected true shows statusImage and hides avatarImage. False, or no flag at
            // all, gives the reverse.
            showAvatar ^= true;
        } else {
            avatarUrl = null;
            selected = false;
            placeHolderFontColor = 0;
            role = 0;
            placeHolderBackgroundColor = 0;
        }
        if (selectionDirty != 0L) {
            ViewBindingAdapters.setVisible(this.avatarImage, showAvatar);
            ViewBindingAdapters.setVisible(this.statusImage, selected);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            ViewBindingAdapters.loadAvatar(this.avatarImage, avatarUrl, fullName, null, placeHolderBackgroundColor, placeHolderFontColor);
            // role is passed to setText(int), which reads it as a string resource id.
            this.roleText.setText(role);
            TextViewBindingAdapter.setText(this.fullNameText, fullName);
        }
        // Bit 8 is set only by invalidateAll, which the constructor calls, so the listener is
        // attached on the first bind.
        if ((dirtyFlags & 8L) != 0L) {
            this.rootLayout.setOnClickListener(this.rootClickListener);
        }
    }
}
