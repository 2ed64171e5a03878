/*
 * Data-binding class for one recipient row, inflated from recipient_list_item. It exposes the
 * avatar and status images and the full-name text. It declares two variables, a RecipientUI and
 * the thread view model. The subclass binds the recipient's name, avatar and selection state, and
 * uses the view model when the row is clicked.
 */
package app.rooms.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.rooms.message_thread.ui.models.RecipientUI;
import com.branelor.somervillenj.R;

import messagethread.MessagesThreadViewModel;

public abstract class RecipientItemBinding extends ViewDataBinding {
    public static final int noId = 0;

    /**
     * Setters store the value and schedule a rebind. Both fields start null.
     */
    public abstract void setRecipient(RecipientUI recipientUI);

    public abstract void setViewModel(MessagesThreadViewModel messagesThreadViewModel);

    protected MessagesThreadViewModel viewModel;
    protected RecipientUI recipient;
    public final ImageView avatarImage;
    public final ImageView statusImage;
    public final TextView fullNameText;

    public RecipientItemBinding(Object bindingComponent, View view, int localFieldCount, Barrier barrier, ImageView avatarImage, ImageView statusImage, TextView fullNameText) {
        super(bindingComponent, view, localFieldCount);
        this.avatarImage = avatarImage;
        this.statusImage = statusImage;
        this.fullNameText = fullNameText;
    }

    public static RecipientItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.recipient_list_item, root, attachToRoot);
    }

    public MessagesThreadViewModel getViewModel() {
        return viewModel;
    }

    public RecipientUI getRecipient() {
        return recipient;
    }
}
