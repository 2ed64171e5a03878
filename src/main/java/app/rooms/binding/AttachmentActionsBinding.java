/*
 * Data-binding class for the attachment options bottom sheet, inflated from
 * attachment_options_bottom_sheet_dialog. It holds a title and four action TextViews. It declares
 * no bound variables and only exposes the views.
 */
package app.rooms.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.somervillenj.R;

public abstract class AttachmentActionsBinding extends ViewDataBinding {
    public static final int noId = 0;

    public final TextView titleText;
    public final TextView previewButton;
    public final TextView removeFlagButton;
    public final TextView reportButton;
    public final TextView downloadButton;

    /**
     * The five TextViews are stored in argument order.
     */
    public AttachmentActionsBinding(Object bindingComponent, View view, int localFieldCount, TextView titleText, TextView previewButton, TextView removeFlagButton, TextView reportButton, TextView downloadButton) {
        super(bindingComponent, view, localFieldCount);
        this.titleText = titleText;
        this.previewButton = previewButton;
        this.removeFlagButton = removeFlagButton;
        this.reportButton = reportButton;
        this.downloadButton = downloadButton;
    }

    /**
     * DataBindingUtil picks the concrete binding class for this layout. As with LayoutInflater,
     * the inflated view is added to root only when attachToRoot is true.
     */
    public static AttachmentActionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.attachment_options_bottom_sheet_dialog, root, attachToRoot);
    }
}
