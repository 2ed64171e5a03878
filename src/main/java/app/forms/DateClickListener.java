package app.forms;

import android.app.DatePickerDialog;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import com.branelor.rooms.message_thread.ui.models.MessageUI;
import com.google.android.material.textfield.TextInputEditText;

import attachmentadapter.AttachmentPreviewAdapter;

import attachmentmodel.AttachmentUI;

import adapters.MessagesThreadAdapter;
import adapters.ReceivedTimestampJob;

import messagethread.MessagesThreadViewModel;

/**
 * Type 0 opens a date picker, type 1 expands a received message, and any other type forwards an
 * attachment preview click. Each type expects its own pair of objects.
 */
public final class DateClickListener implements View.OnClickListener {

    public final int type;
    public final Object first;
    public final Object second;

    public DateClickListener(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TextInputEditText textInputEditText = (TextInputEditText) this.first;
                FormsBuilder formsBuilder = (FormsBuilder) this.second;
                ym.i_2.e(textInputEditText, "$this_apply");
                ym.i_2.e(formsBuilder, "this$0");
                // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH. This is
                // the order DatePickerDialog takes.
                new DatePickerDialog(textInputEditText.getContext(), new DateSetListener(textInputEditText), formsBuilder.calendar.get(1), formsBuilder.calendar.get(2), formsBuilder.calendar.get(5)).show();
                return;
            case 1:
                MessagesThreadAdapter messagesThreadAdapter = (MessagesThreadAdapter) this.first;
                MessagesThreadAdapter.ReceivedMessageViewHolder receivedMessageViewHolder = (MessagesThreadAdapter.ReceivedMessageViewHolder) this.second;
                ym.i_2.e(messagesThreadAdapter, "this$0");
                ym.i_2.e(receivedMessageViewHolder, "this$1");
                // The message is looked up by the holder's current adapter position. A null item
                // means the click is ignored.
                MessageUI message = (MessageUI) messagesThreadAdapter.k(receivedMessageViewHolder.g());
                if (message != null) {
                    View view2 = receivedMessageViewHolder.binding.timestamp;
                    ym.i_2.d(view2, "binding.timestamp");
                    // Reveal the timestamp and action button only once, for messages the view model allows
                    if (!(view2.getVisibility() == 0) && message.getStatus() != 2) {
                        MessagesThreadViewModel messagesThreadViewModel = receivedMessageViewHolder.adapter.viewModel;
                        String resolutionType = message.getFlagDetails().getResolutionType();
                        String str = "";
                        // A null resolution type is passed to canTakeAction as an empty string.
                        if (resolutionType == null) {
                            resolutionType = str;
                        }

                        if (messagesThreadViewModel.canTakeAction(resolutionType)) {
                            // The transition must start before the visibility changes so that the
                            // resize is animated.
                            TransitionManager.beginDelayedTransition((ViewGroup) receivedMessageViewHolder.binding.messageContainer, new ChangeBounds());
                            View view3 = receivedMessageViewHolder.binding.timestamp;
                            ym.i_2.d(view3, "binding.timestamp");
                            view3.setVisibility(0);
                            View view4 = receivedMessageViewHolder.binding.btnMessageAction;
                            ym.i_2.d(view4, "binding.btnMessageAction");
                            view4.setVisibility(0);
                            // For flagged messages all compound drawables on the action button are
                            // cleared.
                            if (message.isFlagged()) {
                                receivedMessageViewHolder.binding.btnMessageAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                            receivedMessageViewHolder.binding.k();
                            ReceivedTimestampJob job = new ReceivedTimestampJob(receivedMessageViewHolder, null);
                            b3.a_2.t(aq.f_2.i(receivedMessageViewHolder.adapter.viewModel),
                                    null, 0, job, 3, null);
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
                ym.i_2.e(attachmentPreviewAdapter, "this$0");
                ym.i_2.e(attachmentUI, "$attachment");
                attachmentPreviewAdapter.listener.onAttachmentPreviewClicked(attachmentUI);
                return;
        }
    }
}
