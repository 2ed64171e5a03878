/*
 * Wires the message thread screen's views to MessagesThreadViewModel. Setting the view model or a
 * text appearance only raises a dirty bit and requests a rebind. executeBindings then applies the
 * text appearances. When the view model bit is set and a lifecycle owner is found above the root,
 * it also registers LiveData observers. These observers push messages and recipients into the
 * lists' adapters, toggle the recipient views, fill the header and feed the sender box.
 */
package app.rooms.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.rooms.message_thread.ui.header.ChatHeaderTextView;
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox;
import com.branelor.somervillenj.R;

import adapters.ViewBindingAdapters;
import messagethread.MessagesThreadViewModel;

/**
 * message_thread_fragment: the thread's header, the recipients field and list (while a new thread
 * is made), the messages and the sender box. The view model's live data are followed for the
 * fragment view's lifetime. dirtyFlags bits: 1 viewModel, 2 textAppearanceH2, 4 textAppearanceBody2,
 * 8 full invalidation.
 */
public class MessageThreadFragmentBinding extends ViewDataBinding {
    /**
     * Uses seven slots: the root at 0, then these six views in this order.
     */
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.toolbar, 1);
        viewIdsMap.put(R.id.header, 2);
        viewIdsMap.put(R.id.recipients_input, 3);
        viewIdsMap.put(R.id.recipients_list, 4);
        viewIdsMap.put(R.id.messages_list, 5);
        viewIdsMap.put(R.id.sender_box, 6);
    }

    public final Toolbar toolbar;
    public final ChatHeaderTextView header;
    public final EditText recipientsInput;
    public final RecyclerView recipientsList;
    public final RecyclerView messagesList;
    public final SenderCenterBox senderBox;
    protected MessagesThreadViewModel viewModel;
    protected int textAppearanceH2;
    protected int textAppearanceBody2;
    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 8.
     */
    public long dirtyFlags = -1;

    public MessageThreadFragmentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, viewIdsMap));
    }

    private MessageThreadFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.header = (ChatHeaderTextView) bindings[2];
        this.recipientsInput = (EditText) bindings[3];
        this.recipientsList = (RecyclerView) bindings[4];
        this.messagesList = (RecyclerView) bindings[5];
        this.senderBox = (SenderCenterBox) bindings[6];
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public void setViewModel(MessagesThreadViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Only the view model setter raises a property change; the text appearance setters just
        // mark their bits.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    public void setTextAppearanceH2(int textAppearanceH2) {
        this.textAppearanceH2 = textAppearanceH2;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        super.requestRebind();
    }

    public void setTextAppearanceBody2(int textAppearanceBody2) {
        this.textAppearanceBody2 = textAppearanceBody2;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 10 is bits 2 and 8, so a new H2 style or a full invalidation applies it. A value of
        // 0 means none was set, and the header keeps the layout's own style.
        if ((dirtyFlags & 10L) != 0L && this.textAppearanceH2 != 0) {
            this.header.setTextAppearance(this.textAppearanceH2);
        }
        // Likewise, mask 12 is bits 4 and 8, for the recipients field.
        if ((dirtyFlags & 12L) != 0L && this.textAppearanceBody2 != 0) {
            this.recipientsInput.setTextAppearance(this.textAppearanceBody2);
        }
        MessagesThreadViewModel viewModel = this.viewModel;
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(getRoot());
        // Observers are registered only when bit 1 was pending. With no owner yet the bit is
        // already cleared, so nothing observes until setViewModel runs again. Each such call made
        // once an owner exists adds another set of observers beside the earlier ones, which stay
        // until the owner is destroyed.
        if ((dirtyFlags & 1L) == 0L || viewModel == null || owner == null) {
            return;
        }
        // A list is handed over only if the adapter is of the expected kind. Otherwise the
        // emission is dropped, and the adapter gets the next one once it is set.
        viewModel.getMessagesLive().observe(owner, messages -> {
            if (this.messagesList.getAdapter() instanceof PagedListAdapter) {
                ((PagedListAdapter) this.messagesList.getAdapter()).submitList(messages);
            }
        });
        viewModel.getRecipientsLive().observe(owner, recipients -> {
            if (this.recipientsList.getAdapter() instanceof ListAdapter) {
                ((ListAdapter) this.recipientsList.getAdapter()).submitList(recipients);
            }
        });
        viewModel.getCanCreateThread().observe(owner, canCreate -> {
            ViewBindingAdapters.setVisible(this.recipientsInput, canCreate);
            ViewBindingAdapters.setVisible(this.recipientsList, canCreate);
        });
        // The header needs a non-null thread, since threadName() is called on the value.
        viewModel.getSelectedThread().observe(owner, thread -> {
            this.header.setThread(thread);
            this.header.setText(thread.threadName());
        });
        // These method references capture senderBox now, so the sender box receives each new image
        // and document state directly.
        viewModel.getImagesState().observe(owner, this.senderBox::setImages);
        viewModel.getDocumentsState().observe(owner, this.senderBox::setDocuments);
    }

    public MessagesThreadViewModel getViewModel() {
        return viewModel;
    }

    public int getTextAppearanceH2() {
        return textAppearanceH2;
    }

    public int getTextAppearanceBody2() {
        return textAppearanceBody2;
    }
}
