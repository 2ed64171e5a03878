/*
 * Data-binding class for a received-message row, inflated from received_message_list_item. It
 * exposes the row's texts, icons, avatar card, replies list and time view. It declares two
 * variables, a MessageUI and the thread view model, which the subclass combines when binding.
 * Three extra fields alias views already held: timestamp is the same TimeAgo as timeAgoView,
 * btnMessageAction is the same view as reportActionText, and messageContainer is the root view.
 */
package app.rooms.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.rooms.message_thread.ui.models.MessageUI;
import com.branelor.somervillenj.R;
import com.google.android.material.textview.MaterialTextView;

import messagethread.MessagesThreadViewModel;

public abstract class MessageThreadItemBinding extends ViewDataBinding {
    public static final int defaultTag = 0;

    /**
     * Setting either variable schedules a rebind. The view model decides whether a flag counts as
     * unresolved.
     */
    public abstract void setMessage(MessageUI messageUI);

    public abstract void setViewModel(MessagesThreadViewModel messagesThreadViewModel);

    /**
     * Both stay null until set. With no view model, every message binds as not unresolved. With no
     * message, the row binds as unflagged with null texts.
     */
    protected MessagesThreadViewModel viewModel;
    protected MessageUI message;
    public final AppCompatTextView resolutionText;
    public final AppCompatTextView flagLabelText;
    public final MaterialTextView reportActionText;
    public final CardView avatarCard;
    public final ImageView attachmentIcon;
    public final ImageView flagIcon;
    public final ImageView overflowIcon;
    public final RecyclerView repliesList;
    public final TimeAgo timeAgoView;
    public final TextView roleText;
    /** The row's time, shown for a while when the bubble is tapped. */
    public final TimeAgo timestamp;
    /** The action under the bubble (report, or remove the flag). */
    public final MaterialTextView btnMessageAction;
    /** The row's root, whose bounds change when the time and action show. */
    public final View messageContainer;

    public MessageThreadItemBinding(Object bindingComponent, View view, int localFieldCount, AppCompatTextView resolutionText, Barrier barrier, AppCompatTextView flagLabelText, MaterialTextView reportActionText, CardView avatarCard, ImageView attachmentIcon, ImageView flagIcon, ImageView overflowIcon, RecyclerView repliesList, TimeAgo timeAgoView, TextView roleText) {
        super(bindingComponent, view, localFieldCount);
        this.resolutionText = resolutionText;
        this.flagLabelText = flagLabelText;
        this.reportActionText = reportActionText;
        this.avatarCard = avatarCard;
        this.attachmentIcon = attachmentIcon;
        this.flagIcon = flagIcon;
        this.overflowIcon = overflowIcon;
        this.repliesList = repliesList;
        this.timeAgoView = timeAgoView;
        this.roleText = roleText;
        // The aliases share the same view objects, so a change made through timestamp is visible
        // through timeAgoView, and the reverse.
        this.timestamp = timeAgoView;
        this.btnMessageAction = reportActionText;
        this.messageContainer = view;
    }

    public static MessageThreadItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.received_message_list_item, root, attachToRoot);
    }

    public MessagesThreadViewModel getViewModel() {
        return viewModel;
    }

    public MessageUI getMessage() {
        return message;
    }
}
