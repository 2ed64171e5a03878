/*
 * Opens the attachment viewer for a tapped item. The listener keeps the fragment, the full
 * attachment list and the tapped position. On each click it finds the navigation controller
 * through the fragment's view and passes the list and index to the viewer's show method.
 */
package app.attachments;

import android.view.View;

import androidx.navigation.Navigation;

import com.branelor.attachments.AttachmentViewerFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentClickListener implements View.OnClickListener {
    public final AttachmentsFragment fragment;
    public final List attachments;
    public final int position;

    public AttachmentClickListener(AttachmentsFragment attachmentsFragment, List attachments, int position) {
        this.fragment = attachmentsFragment;
        this.attachments = attachments;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AttachmentsFragment attachmentsFragment = this.fragment;
        List list = this.attachments;
        int i = this.position;
        Intrinsics.checkNotNullParameter(attachmentsFragment, "this$0");
        Intrinsics.checkNotNullParameter(list, "$attachments");
        // The view is read when the tap arrives, so the fragment must still have it at that point.
        View fragmentView = attachmentsFragment.requireView();
        Intrinsics.checkNotNullExpressionValue(fragmentView, "requireView()");
        // The whole list goes along with the index, so the viewer gets every attachment and not
        // just the tapped one; position is not checked against the list size here.
        AttachmentViewerFragment.Companion.show(Navigation.findNavController(fragmentView), list, i);
    }
}
