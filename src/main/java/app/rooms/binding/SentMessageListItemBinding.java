/*
 * Binds one outgoing message row. The setters store a message or view model, raise a dirty bit and
 * request a rebind. executeBindings snapshots and clears the bits under the lock. When a message
 * or a full invalidation is pending, it writes the text, time and state label and shows or hides
 * the bubble, the attachment list and the status icon. executeBindings never reads the view model.
 */
package app.rooms.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.rooms.message_thread.ui.models.MessageUI;
import com.branelor.somervillenj.R;

import adapters.ViewBindingAdapters;
import messagethread.MessagesThreadViewModel;

/**
 * sent_message_list_item: the current user's message, its attachments, time and sending state.
 * dirtyFlags bits: 1 is message, 2 is viewModel, 4 is full invalidation.
 */
public class SentMessageListItemBinding extends ViewDataBinding {
    /**
     * Uses seven slots: the root at 0, which becomes layoutConstrain, then these six ids.
     */
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.message_bubble, 1);
        viewIdsMap.put(R.id.message_text, 2);
        viewIdsMap.put(R.id.timestamp, 3);
        viewIdsMap.put(R.id.replies_list, 4);
        viewIdsMap.put(R.id.status_icon, 5);
        viewIdsMap.put(R.id.sender_label, 6);
    }

    public final ConstraintLayout layoutConstrain;
    public final View messageBubble;
    public final TextView messageText;
    public final TimeAgo timestamp;
    public final RecyclerView repliesList;
    public final ImageView statusIcon;
    public final TextView senderLabel;
    protected MessageUI message;
    protected MessagesThreadViewModel viewModel;
    /**
     * Starts with all bits set; invalidateAll in the constructor leaves just 4.
     */
    public long dirtyFlags = -1;

    public SentMessageListItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, viewIdsMap));
    }

    private SentMessageListItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.layoutConstrain = (ConstraintLayout) bindings[0];
        this.messageBubble = (View) bindings[1];
        this.messageText = (TextView) bindings[2];
        this.timestamp = (TimeAgo) bindings[3];
        this.repliesList = (RecyclerView) bindings[4];
        this.statusIcon = (ImageView) bindings[5];
        this.senderLabel = (TextView) bindings[6];
        this.layoutConstrain.setTag(null);
        // Registers the binding on the root so it can be looked up from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static SentMessageListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.sent_message_list_item, root, attachToRoot);
    }

    public void setMessage(MessageUI message) {
        this.message = message;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 18 is the same property id the other row bindings raise for their item, and 43 the one
        // raised for the view model.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setViewModel(MessagesThreadViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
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
        MessageUI message = this.message;
        // Mask 5 is bits 1 and 4, so a view model change alone (bit 2) writes nothing. A null
        // message leaves the row as last bound.
        if ((dirtyFlags & 5L) != 0L && message != null) {
            TextViewBindingAdapter.setText(this.messageText, message.getContent());
            // getContent() must be non-null here. Example: content of two spaces trims to empty,
            // so the bubble is hidden while the text view still receives the spaces.
            ViewBindingAdapters.setVisible(this.messageBubble, !message.getContent().trim().isEmpty());
            TextViewBindingAdapter.setText(this.timestamp, message.getCreatedAt());
            // The list is shown only when the message has attachments.
            ViewBindingAdapters.setVisible(this.repliesList, !message.getMessageAttachments().isEmpty());
            // status 1 is on its way, 2 failed (the error icon shows), 3 sent
            ViewBindingAdapters.setVisible(this.statusIcon, message.getShowError());
            // Any status other than 1 or 2, including 0, ends at message_sent.
            int state = message.getStatus() == 1 ? R.string.message_sending
                    : message.getStatus() == 2 ? R.string.message_failed : R.string.message_sent;
            // setText with an int reads a string resource, so state must be a resource id, as each
            // branch gives.
            this.senderLabel.setText(state);
        }
    }

    public MessageUI getMessage() {
        return message;
    }

    public MessagesThreadViewModel getViewModel() {
        return viewModel;
    }
}
