package app.rooms.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the action views of an attachment menu. It declares no bindable variables.
 */
public abstract class AttachmentActionsBinding extends ViewDataBinding {
    public static final int noId = 0;

    public final TextView titleText;
    public final TextView previewButton;
    public final TextView removeFlagButton;
    public final TextView reportButton;

    /**
     * The last TextView is accepted but not kept. The other four are stored in argument order.
     */
    public AttachmentActionsBinding(Object isMe, View view, int flags, TextView actionCount, TextView title, TextView statusText, TextView reportAction, TextView downloadButton) {
        super(isMe, view, flags);
        this.titleText = actionCount;
        this.previewButton = title;
        this.removeFlagButton = statusText;
        this.reportButton = reportAction;
    }
}
