package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.o_2;

import app.repository.MessageActionBlock;
import app.repository.MessagesThreadRepository;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import messagethread.MessageActionCallback;
import messagethread.MessageActionsBottomSheet;
import messagethread.MessagesThreadViewModel;

import pj.e_2;

import pp.i0_2;

/**
 * One class serves two dialogs. kind picks the branch and target is cast to match it, so a
 * mismatched pair throws ClassCastException.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickActionListener(o_2 dialogFragment, int i) {
        this.kind = i;
        this.target = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                GotItDialog gotItDialog = (GotItDialog) obj;
                GotItDialog.Companion companion = GotItDialog.companion;
                Intrinsics.checkNotNullParameter(gotItDialog, "this$0");
                xm.a_2<mm.l_2> onGotItPressed = gotItDialog.onGotItPressed;
                // onGotItPressed must be assigned before the dialog can be clicked, or the click
                // throws UninitializedPropertyAccessException. The callback runs before r0(false,
                // false).
                if (onGotItPressed != null) {
                    onGotItPressed.b();
                    gotItDialog.r0(false, false);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("onGotItPressed");
                throw null;
            default:
                // Any kind other than 0 is treated as the message-actions sheet. viewModel and
                // messageId must both be set, or the click throws.
                MessageActionsBottomSheet bottomSheet = (MessageActionsBottomSheet) obj;
                int i2 = MessageActionsBottomSheet.$stable;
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
                // The action starts only when the check on isSendingLive fails. isSendingState is
                // raised to TRUE before the flow is launched, with MessageActionCallback receiving
                // its results.
                if (!e_2.w(messagesThreadViewModel.isSendingLive.d())) {
                    messagesThreadViewModel.isSendingState.l(Boolean.TRUE);
                    MessagesThreadRepository messagesThreadRepository = messagesThreadViewModel.messagesThreadRepository;
                    Objects.requireNonNull(messagesThreadRepository);
                    f0.b_2.u(new pp.y(new i0_2<>(new MessageActionBlock(messagesThreadRepository, messageId, null)), new MessageActionCallback(messagesThreadViewModel, null)), aq.f_2.i(messagesThreadViewModel));
                }
                return;
        }
    }
}
