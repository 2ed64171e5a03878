/*
 * Binds a MessageUI and the thread view model to a received-message row. The two setters set flag
 * bits 1 and 2, and invalidateAll sets bit 4. executeBindings reads and clears the flags, derives
 * values from the message and view model, and records each derived choice as an extra bit. Views
 * that depend on both variables update when any of the three bits is set. Sender, text, timestamp
 * and avatar update only when the message changed or everything was invalidated.
 */
package app.rooms.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.rooms.message_thread.ui.models.FlagDetailsModel;
import com.branelor.rooms.message_thread.ui.models.MessageUI;
import com.branelor.rooms.message_thread.ui.models.RecipientUI;
import com.branelor.somervillenj.R;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;

import adapters.ViewBindingAdapters;
import attachments.AttachmentUI;
import kotlin.jvm.internal.Intrinsics;
import messagethread.MessagesThreadViewModel;

public class MessageThreadItemBindingImpl extends MessageThreadItemBinding {
    public static final SparseIntArray viewIdsMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Only the barrier is found by id; the other eleven slots come from the layout's binding
        // tags.
        viewIdsMap.put(R.id.barrier_flagged_icon, 11);
    }

    public MessageThreadItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, null, viewIdsMap));
    }

    // Views are mapped once and handed over here.
    private MessageThreadItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (AppCompatTextView) bindings[8], (Barrier) bindings[11], (AppCompatTextView) bindings[7], (MaterialTextView) bindings[10], (CardView) bindings[5], (ImageView) bindings[3], (ImageView) bindings[2], (ImageView) bindings[6], (RecyclerView) bindings[4], (TimeAgo) bindings[9], (TextView) bindings[1]);
        this.resolutionText.setTag(null);
        this.flagLabelText.setTag(null);
        this.reportActionText.setTag(null);
        this.avatarCard.setTag(null);
        this.attachmentIcon.setTag(null);
        this.flagIcon.setTag(null);
        this.overflowIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.repliesList.setTag(null);
        this.timeAgoView.setTag(null);
        this.roleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setMessage(MessageUI messageUI) {
        this.message = messageUI;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MessagesThreadViewModel messagesThreadViewModel) {
        this.viewModel = messagesThreadViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full rebind, and bits 1 and 2 are the message and the view model. Mask
            // 7 therefore means anything changed, and mask 5 means the message changed or
            // everything was invalidated.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MessageUI messageUI = this.message;
        MessagesThreadViewModel messagesThreadViewModel = this.viewModel;
        FlagDetailsModel flagDetailsModel;
        boolean isFlagged;
        boolean hasAttachments;
        boolean isUnresolved;
        boolean isResolved;
        String reportActionLabel;
        String createdAt;
        String content;
        String fullName;
        int placeHolderBackgroundColor;
        int placeHolderFontColor;
        String avatarUrl;
        boolean hasContent;
        // Leaves early once the message fields are read; otherwise they fall back to the defaults below.
        messageValues:
        {
            // Runs when any of bits 1, 2 and 4 is set. When none is set, the else branch gives
            // every value its default.
            if ((dirtyFlags & 7L) != 0L) {
                List<AttachmentUI> messageAttachments;
                if (messageUI != null) {
                    messageAttachments = messageUI.getMessageAttachments();
                    flagDetailsModel = messageUI.getFlagDetails();
                    isFlagged = messageUI.isFlagged();
                } else {
                    messageAttachments = null;
                    flagDetailsModel = null;
                    isFlagged = false;
                }
                if ((dirtyFlags & 5L) != 0L) {
                    // Bits 8 to 0x400 record which branch each condition took: 8/16 flagged, 32/64
                    // flagged again, 128/256 attachments, 0x200/0x400 resolution. Only 0x200 and
                    // 0x400 are tested below.
                    dirtyFlags |= isFlagged ? 16L : 8L;
                }
                if ((dirtyFlags & 7L) != 0L) {
                    dirtyFlags |= isFlagged ? 64L : 32L;
                }
                // A null attachment list counts as not empty, so hasAttachments is true for it; an
                // empty list gives false.
                boolean isEmpty = messageAttachments != null ? messageAttachments.isEmpty() : false;
                String resolutionType = flagDetailsModel != null ? flagDetailsModel.getResolutionType() : null;
                hasAttachments = !isEmpty;
                if ((dirtyFlags & 7L) != 0L) {
                    dirtyFlags |= hasAttachments ? 256L : 128L;
                }
                if (messagesThreadViewModel != null) {
                    // The view model decides from the resolution type, which is null when the
                    // message has no flag details.
                    isUnresolved = messagesThreadViewModel.isUnresolved(resolutionType);
                } else {
                    isUnresolved = false;
                }
                if ((dirtyFlags & 7L) != 0L) {
                    if (isUnresolved) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                isResolved = !isUnresolved;
                long messageDirty = dirtyFlags & 5L;
                // Flagged messages get the remove-flag prompt and others get the report prompt.
                // The string is looked up only when the message bit or the full-rebind bit is set.
                reportActionLabel = messageDirty != 0L
                        ? this.reportActionText.getResources()
                        .getString(isFlagged ? R.string.question_remove_flag
                        : R.string.report_message) : null;
                if (messageDirty != 0L) {
                    RecipientUI createdBy;
                    if (messageUI != null) {
                        createdBy = messageUI.getCreatedBy();
                        createdAt = messageUI.getCreatedAt();
                        content = messageUI.getContent();
                    } else {
                        createdBy = null;
                        createdAt = null;
                        content = null;
                    }
                    if (createdBy != null) {
                        fullName = createdBy.getFullName();
                        avatarUrl = createdBy.getAvatarUrl();
                        placeHolderBackgroundColor = createdBy.getPlaceHolderBackgroundColor();
                        placeHolderFontColor = createdBy.getPlaceHolderFontColor();
                    } else {
                        placeHolderFontColor = 0;
                        fullName = null;
                        avatarUrl = null;
                        placeHolderBackgroundColor = 0;
                    }
                    String trimmedContent;
                    if (content != null) {
                        trimmedContent = content.trim();
                    } else {
                        trimmedContent = null;
                    }
                    // Example: content "  hi " trims to "hi", so hasContent is true. "   " trims
                    // to empty and gives false. Null content counts as true.
                    hasContent = !(trimmedContent != null ? trimmedContent.isEmpty() : false);
                    // Leaving the block skips the defaults below, so the message fields keep the
                    // values just read.
                    break messageValues;
                }
            } else {
                hasAttachments = false;
                isUnresolved = false;
                reportActionLabel = null;
                flagDetailsModel = null;
                isFlagged = false;
                isResolved = false;
            }
            // Reached when only the view model changed. These defaults are not applied then,
            // because the views that use them update only under mask 5.
            placeHolderFontColor = 0;
            createdAt = null;
            content = null;
            fullName = null;
            hasContent = false;
            placeHolderBackgroundColor = 0;
            avatarUrl = null;
        }
        long bindingDirty = 7L & dirtyFlags;
        boolean showOverflow;
        boolean showResolution;
        if (bindingDirty != 0L) {
            // Example: a flagged message that the view model calls unresolved gives showOverflow
            // true. If it also has attachments, showResolution is true as well.
            showOverflow = isFlagged ? isUnresolved : false;
            showResolution = hasAttachments ? isUnresolved : false;
        } else {
            showResolution = false;
            showOverflow = false;
        }
        // Bit 0x400 means the view model called the flag unresolved. The content is then read
        // again here to serve as the flag label.
        if ((0x400L & dirtyFlags) != 0L && messageUI != null) {
            content = messageUI.getContent();
        }
        String flagLabel;
        if ((0x200L & dirtyFlags) != 0L) {
            String resolvedAt;
            if (flagDetailsModel != null) {
                resolvedAt = flagDetailsModel.getResolvedAt();
            } else {
                resolvedAt = null;
            }
            if (messagesThreadViewModel != null) {
                // Intrinsics throws NullPointerException if resolvedAt is null. So when a view
                // model is set and reports the flag as not unresolved, the message needs flag
                // details with a resolvedAt value.
                Intrinsics.checkNotNullParameter(resolvedAt, "resolvedAt");
                flagLabel = "Reported Message resolved on " + resolvedAt;
            } else {
                flagLabel = null;
            }
        } else {
            flagLabel = null;
        }
        // An unresolved flag replaces the resolved label with the content. With nothing dirty the
        // label is cleared, but it is not applied then either.
        if (bindingDirty != 0L) {
            if (isUnresolved) {
                flagLabel = content;
            }
        } else {
            flagLabel = null;
        }
        if (bindingDirty != 0L) {
            // Visibility rules: resolutionText needs attachments and an unresolved flag, flagIcon
            // needs resolved, overflowIcon needs flagged and unresolved, and roleText needs
            // unresolved.
            ViewBindingAdapters.setVisible(this.resolutionText, showResolution);
            TextViewBindingAdapter.setText(this.flagLabelText, flagLabel);
            ViewBindingAdapters.setVisible(this.flagIcon, isResolved);
            ViewBindingAdapters.setVisible(this.overflowIcon, showOverflow);
            ViewBindingAdapters.setVisible(this.roleText, isUnresolved);
        }
        // The report label, sender, avatar, replies list and timestamp change only with the
        // message. A change to the view model alone leaves them as last bound.
        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.reportActionText, reportActionLabel);
            ViewBindingAdapters.setVisible(this.avatarCard, hasContent);
            // The avatar is loaded into attachmentIcon by URL, with the full name and placeholder
            // colors passed along.
            ViewBindingAdapters.loadAvatar(this.attachmentIcon, avatarUrl, fullName, null, placeHolderBackgroundColor, placeHolderFontColor);
            ViewBindingAdapters.setVisible(this.repliesList, hasAttachments);
            TextViewBindingAdapter.setText(this.timeAgoView, createdAt);
            TextViewBindingAdapter.setText(this.roleText, fullName);
        }
    }
}
