/*
 * Serves three click handlers chosen by the type code, with first and second holding the two
 * objects that handler needs. The casts in each branch throw if those objects were passed in
 * another order or type. Code 0 opens a date picker for a form field, starting at the date in the
 * form builder's calendar, and DateSetListener writes the chosen date back. Code 1 reveals a
 * received message's timestamp and action button, then starts a job in the view model's scope. Any
 * other code forwards an attachment preview tap to the adapter's listener.
 */
package app.forms;

import android.app.DatePickerDialog;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import com.branelor.rooms.message_thread.ui.models.MessageUI;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

import androidx.lifecycle.ViewModelKt;

import attachments.AttachmentPreviewAdapter;
import attachments.AttachmentUI;

import adapters.MessagesThreadAdapter;
import adapters.ReceivedTimestampJob;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import messagethread.MessagesThreadViewModel;

public final class DateClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0, 1, or any other value for the default branch.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public DateClickListener(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TextInputEditText textInputEditText = (TextInputEditText) this.first;
                FormsBuilder formsBuilder = (FormsBuilder) this.second;
                // Both checks throw a NullPointerException when a captured object is null, so no
                // dialog is built in that case.
                Intrinsics.checkNotNullParameter(textInputEditText, "$this_apply");
                Intrinsics.checkNotNullParameter(formsBuilder, "this$0");
                // The month is zero-based, as DatePickerDialog takes it.
                new DatePickerDialog(textInputEditText.getContext(), new DateSetListener(textInputEditText), formsBuilder.calendar.get(Calendar.YEAR), formsBuilder.calendar.get(Calendar.MONTH), formsBuilder.calendar.get(Calendar.DAY_OF_MONTH)).show();
                return;
            case 1:
                MessagesThreadAdapter messagesThreadAdapter = (MessagesThreadAdapter) this.first;
                MessagesThreadAdapter.ReceivedMessageViewHolder receivedMessageViewHolder = (MessagesThreadAdapter.ReceivedMessageViewHolder) this.second;
                Intrinsics.checkNotNullParameter(messagesThreadAdapter, "this$0");
                Intrinsics.checkNotNullParameter(receivedMessageViewHolder, "this$1");
                // The position is read at click time, so the message looked up is the one now in
                // that row; a null item ends the click with no change.
                MessageUI message = messagesThreadAdapter.getItem(receivedMessageViewHolder.getBindingAdapterPosition());
                if (message != null) {
                    // Visibility 0 is View.VISIBLE in the test below, so a tap on a row whose
                    // timestamp is already shown does nothing, and messages with status 2 are
                    // skipped as well.
                    View view2 = receivedMessageViewHolder.getBinding().timestamp;
                    Intrinsics.checkNotNullExpressionValue(view2, "binding.timestamp");
                    // Reveal the timestamp and action button only once, for messages the view model allows
                    if (!(view2.getVisibility() == 0) && message.getStatus() != 2) {
                        MessagesThreadViewModel messagesThreadViewModel = receivedMessageViewHolder.adapter.viewModel;
                        String resolutionType = message.getFlagDetails().getResolutionType();
                        // A null resolution type is passed to isUnresolved as an empty string.
                        if (resolutionType == null) {
                            resolutionType = "";
                        }

                        if (messagesThreadViewModel.isUnresolved(resolutionType)) {
                            // The transition starts before the visibility changes, so the
                            // container animates to its new bounds instead of jumping.
                            TransitionManager.beginDelayedTransition((ViewGroup) receivedMessageViewHolder.getBinding().messageContainer, new ChangeBounds());
                            View view3 = receivedMessageViewHolder.getBinding().timestamp;
                            Intrinsics.checkNotNullExpressionValue(view3, "binding.timestamp");
                            view3.setVisibility(0);
                            View view4 = receivedMessageViewHolder.getBinding().btnMessageAction;
                            Intrinsics.checkNotNullExpressionValue(view4, "binding.btnMessageAction");
                            view4.setVisibility(0);
                            // For a flagged message every compound drawable on the action button
                            // is cleared, leaving only its text.
                            if (message.isFlagged()) {
                                receivedMessageViewHolder.getBinding().btnMessageAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                            // Forces the binding to apply now, so the views are updated before the
                            // job is launched.
                            receivedMessageViewHolder.getBinding().executePendingBindings();
                            ReceivedTimestampJob job = new ReceivedTimestampJob(receivedMessageViewHolder);
                            // The job runs in the view model's coroutine scope, so it is cancelled
                            // when the view model is cleared, not when the view holder is
                            // recycled.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(receivedMessageViewHolder.adapter.viewModel),
                                    EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                AttachmentPreviewAdapter attachmentPreviewAdapter = (AttachmentPreviewAdapter) this.first;
                AttachmentUI attachmentUI = (AttachmentUI) this.second;
                Intrinsics.checkNotNullParameter(attachmentPreviewAdapter, "this$0");
                Intrinsics.checkNotNullParameter(attachmentUI, "$attachment");
                // Passes the adapter's message along with the tapped attachment, so the listener
                // knows which message the attachment belongs to.
                attachmentPreviewAdapter.listener.onMessageOptionsClick(attachmentPreviewAdapter.message, attachmentUI);
                return;
        }
    }
}
