/*
 * Handles clicks for two dialog types, chosen by the kind passed at construction. Kind 0 treats
 * the target as GotItDialog and runs its callback. Any other kind treats it as
 * MessageActionsBottomSheet and starts a message action through the thread view model. The target
 * is stored as Object and cast on each click, so the kind must match the dialog that was passed
 * in.
 */
package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelKt;

import app.repository.MessageActionBlock;
import app.repository.MessagesThreadRepository;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;

import messagethread.MessageActionCallback;
import messagethread.MessageActionsBottomSheet;
import messagethread.MessagesThreadViewModel;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickActionListener(DialogFragment dialogFragment, int kind) {
        this.kind = kind;
        this.target = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                GotItDialog gotItDialog = (GotItDialog) obj;
                Intrinsics.checkNotNullParameter(gotItDialog, "this$0");
                Function0<Unit> onGotItPressed = gotItDialog.onGotItPressed;
                // onGotItPressed must be assigned before the dialog can be clicked, or the click
                // throws UninitializedPropertyAccessException. The callback runs before the dialog
                // is dismissed.
                if (onGotItPressed != null) {
                    onGotItPressed.invoke();
                    gotItDialog.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("onGotItPressed");
                throw null;
            default:
                MessageActionsBottomSheet bottomSheet = (MessageActionsBottomSheet) obj;
                Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
                MessagesThreadViewModel messagesThreadViewModel = bottomSheet.viewModel;
                if (messagesThreadViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String messageId = bottomSheet.messageId;
                if (messageId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("messageId");
                    throw null;
                }
                // Only one action runs at a time: if the live sending flag is already true the
                // click does nothing, and a null flag counts as not sending.
                if (!Boolean.TRUE.equals(messagesThreadViewModel.isSendingLive.getValue())) {
                    // The sending state is posted rather than set, so it reaches observers on a
                    // later pass of the main thread.
                    messagesThreadViewModel.isSendingState.postValue(Boolean.TRUE);
                    MessagesThreadRepository messagesThreadRepository = messagesThreadViewModel.messagesThreadRepository;
                    Objects.requireNonNull(messagesThreadRepository);
                    // The flow runs the repository action for this message id and hands each
                    // emitted value to MessageActionCallback. Launching it in the view model scope
                    // ties the work to the view model's lifetime, not the bottom sheet's.
                    FlowKt.launchIn(FlowKt.onEach(FlowKt.flow(new MessageActionBlock(messagesThreadRepository, messageId)), new MessageActionCallback(messagesThreadViewModel)), ViewModelKt.getViewModelScope(messagesThreadViewModel));
                }
                return;
        }
    }
}
