/*
 * Maps sixteen message-thread layouts to their data-binding classes using two tables.
 * layoutIndexes converts a layout resource ID into an index from 1 to 16 that drives the
 * getDataBinder switch, and LayoutTagLookup converts a root view's tag string back into a resource
 * ID for getLayoutId. getDataBinder accepts a view only when its tag is non-null and equals the
 * exact tag registered for that layout; it then constructs the binding with the given component
 * and view. collectDependencies returns mappers from eleven other modules.
 */
package com.branelor.rooms.message_thread.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.somervillenj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.rooms.binding.AttachmentActionsBindingImpl;
import app.rooms.binding.AttachmentItemBindingImpl;
import app.rooms.binding.DocumentAttachmentListItemBinding;
import app.rooms.binding.FragmentRemoveMessageFlagBottomSheetDialogBinding;
import app.rooms.binding.FragmentReportMessageBinding;
import app.rooms.binding.ImageAttachmentListItemBinding;
import app.rooms.binding.MembersListItemBindingImpl;
import app.rooms.binding.MessageDocumentAttachmentListItemBinding;
import app.rooms.binding.MessageFailedBottomSheetDialogBinding;
import app.rooms.binding.MessageImageAttachmentListItemBinding;
import app.rooms.binding.MessageThreadFragmentBinding;
import app.rooms.binding.MessagesThreadAttachmentsFragmentBindingImpl;
import app.rooms.binding.MessagesThreadMembersFragmentBinding;
import app.rooms.binding.MessageThreadItemBindingImpl;
import app.rooms.binding.RecipientItemBindingImpl;
import app.rooms.binding.SentMessageListItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Sized for the sixteen entries below. Indexes run from 1 to 16 so that 0, which
     * SparseIntArray.get returns for a missing key, stays free to mean the layout is not handled
     * here. The numbering follows the alphabetical order of the layout names and must agree with
     * the case labels in getDataBinder.
     */
    public static final SparseIntArray layoutIndexes = new SparseIntArray(16);

    static {
        layoutIndexes.put(R.layout.attachment_options_bottom_sheet_dialog, 1);
        layoutIndexes.put(R.layout.attachments_list_item, 2);
        layoutIndexes.put(R.layout.document_attachment_list_item, 3);
        layoutIndexes.put(R.layout.fragment_remove_message_flag_bottom_sheet_dialog, 4);
        layoutIndexes.put(R.layout.fragment_report_message, 5);
        layoutIndexes.put(R.layout.image_attachment_list_item, 6);
        layoutIndexes.put(R.layout.members_list_item, 7);
        layoutIndexes.put(R.layout.message_document_attachment_list_item, 8);
        layoutIndexes.put(R.layout.message_failed_bottom_sheet_dialog, 9);
        layoutIndexes.put(R.layout.message_image_attachment_list_item, 10);
        layoutIndexes.put(R.layout.message_thread_fragment, 11);
        layoutIndexes.put(R.layout.messages_thread_attachments_fragment, 12);
        layoutIndexes.put(R.layout.messages_thread_members_fragment, 13);
        layoutIndexes.put(R.layout.received_message_list_item, 14);
        layoutIndexes.put(R.layout.recipient_list_item, 15);
        layoutIndexes.put(R.layout.sent_message_list_item, 16);
    }

    /**
     * Nested so that its map is built only when getLayoutId first uses the class; the outer static
     * block never touches it.
     */
    public static class LayoutTagLookup {

        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(16);

        static {

            // Every tag is "layout/" plus the layout name plus "_0", and it must be the same
            // string getDataBinder compares against. Adding a layout means adding it here, in
            // layoutIndexes and as a new case.
            layoutIdsByTag.put("layout/attachment_options_bottom_sheet_dialog_0", R.layout.attachment_options_bottom_sheet_dialog);
            layoutIdsByTag.put("layout/attachments_list_item_0", R.layout.attachments_list_item);
            layoutIdsByTag.put("layout/document_attachment_list_item_0", R.layout.document_attachment_list_item);
            layoutIdsByTag.put("layout/fragment_remove_message_flag_bottom_sheet_dialog_0", R.layout.fragment_remove_message_flag_bottom_sheet_dialog);
            layoutIdsByTag.put("layout/fragment_report_message_0", R.layout.fragment_report_message);
            layoutIdsByTag.put("layout/image_attachment_list_item_0", R.layout.image_attachment_list_item);
            layoutIdsByTag.put("layout/members_list_item_0", R.layout.members_list_item);
            layoutIdsByTag.put("layout/message_document_attachment_list_item_0", R.layout.message_document_attachment_list_item);
            layoutIdsByTag.put("layout/message_failed_bottom_sheet_dialog_0", R.layout.message_failed_bottom_sheet_dialog);
            layoutIdsByTag.put("layout/message_image_attachment_list_item_0", R.layout.message_image_attachment_list_item);
            layoutIdsByTag.put("layout/message_thread_fragment_0", R.layout.message_thread_fragment);
            layoutIdsByTag.put("layout/messages_thread_attachments_fragment_0", R.layout.messages_thread_attachments_fragment);
            layoutIdsByTag.put("layout/messages_thread_members_fragment_0", R.layout.messages_thread_members_fragment);
            layoutIdsByTag.put("layout/received_message_list_item_0", R.layout.received_message_list_item);
            layoutIdsByTag.put("layout/recipient_list_item_0", R.layout.recipient_list_item);
            layoutIdsByTag.put("layout/sent_message_list_item_0", R.layout.sent_message_list_item);
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 11 matches the eleven mappers added below; each call builds a fresh list of
        // fresh instances in this fixed order.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.app.submit_assignment.DataBinderMapperImpl());
        result.add(new com.branelor.assignments_list.provider.DataBinderMapperImpl());
        result.add(new com.branelor.attachments.DataBinderMapperImpl());
        result.add(new com.branelor.chat.provider.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.info_provider.DataBinderMapperImpl());
        result.add(new com.branelor.submit_assignment_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.sent_message_list_item yields 16 and reaches the last case. A layout
        // absent from the table yields 0, skips the switch and returns null.
        int id = layoutIndexes.get(layoutId);
        if(id > 0) {
            final Object tag = view.getTag();
            // Checked once before the switch, so every case can assume a non-null tag and only has
            // to compare its text.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(id) {
                case  1: {
                    // Binding class names do not always echo the layout name: this dialog layout
                    // builds AttachmentActionsBindingImpl, so this switch is the only place shown
                    // that ties the two together.
                    if("layout/attachment_options_bottom_sheet_dialog_0".equals(tag)) {
                        return new AttachmentActionsBindingImpl(component, view);
                    }
                    // A tag belonging to any other layout, or a tag that is not a String, fails
                    // the equals call and lands here instead of falling through to null.
                    throw new IllegalArgumentException("The tag for attachment_options_bottom_sheet_dialog is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/attachments_list_item_0".equals(tag)) {
                        return new AttachmentItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for attachments_list_item is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/document_attachment_list_item_0".equals(tag)) {
                        return new DocumentAttachmentListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for document_attachment_list_item is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/fragment_remove_message_flag_bottom_sheet_dialog_0".equals(tag)) {
                        return new FragmentRemoveMessageFlagBottomSheetDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_remove_message_flag_bottom_sheet_dialog is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/fragment_report_message_0".equals(tag)) {
                        return new FragmentReportMessageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_report_message is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/image_attachment_list_item_0".equals(tag)) {
                        return new ImageAttachmentListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for image_attachment_list_item is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout/members_list_item_0".equals(tag)) {
                        // Some cases build an Impl class and others build the plain binding type
                        // directly; callers get whichever class is named in the case.
                        return new MembersListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for members_list_item is invalid. Received: " + tag);
                }
                case  8: {
                    if("layout/message_document_attachment_list_item_0".equals(tag)) {
                        return new MessageDocumentAttachmentListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_document_attachment_list_item is invalid. Received: " + tag);
                }
                case  9: {
                    if("layout/message_failed_bottom_sheet_dialog_0".equals(tag)) {
                        return new MessageFailedBottomSheetDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_failed_bottom_sheet_dialog is invalid. Received: " + tag);
                }
                case  10: {
                    if("layout/message_image_attachment_list_item_0".equals(tag)) {
                        return new MessageImageAttachmentListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_image_attachment_list_item is invalid. Received: " + tag);
                }
                case  11: {
                    if("layout/message_thread_fragment_0".equals(tag)) {
                        return new MessageThreadFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_thread_fragment is invalid. Received: " + tag);
                }
                case  12: {
                    if("layout/messages_thread_attachments_fragment_0".equals(tag)) {
                        return new MessagesThreadAttachmentsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for messages_thread_attachments_fragment is invalid. Received: " + tag);
                }
                case  13: {
                    if("layout/messages_thread_members_fragment_0".equals(tag)) {
                        return new MessagesThreadMembersFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for messages_thread_members_fragment is invalid. Received: " + tag);
                }
                case  14: {
                    if("layout/received_message_list_item_0".equals(tag)) {
                        // The received-message layout is bound by MessageThreadItemBindingImpl,
                        // not by a class named after the layout, so renaming either side means
                        // updating this case.
                        return new MessageThreadItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for received_message_list_item is invalid. Received: " + tag);
                }
                case  15: {
                    if("layout/recipient_list_item_0".equals(tag)) {
                        // Likewise, recipient_list_item is bound by RecipientItemBindingImpl
                        // rather than by a class with a matching name.
                        return new RecipientItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recipient_list_item is invalid. Received: " + tag);
                }
                case  16: {
                    if("layout/sent_message_list_item_0".equals(tag)) {
                        return new SentMessageListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sent_message_list_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layouts missing from layoutIndexes, because every case either returns a
        // binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // A null or empty array returns null before any lookup, which guarantees that view[0]
        // below exists.
        if(view == null || view.length == 0) {
            return null;
        }
        int id = layoutIndexes.get(layoutId);
        if(id > 0) {
            // Only the first view's tag is checked; no case builds a binding from a view array, so
            // the result is null whenever nothing throws.
            if(view[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null returns early, before the map lookup. Both null and an unregistered tag return 0,
        // the same not-found value the index table uses.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/message_thread_fragment_0" returns R.layout.message_thread_fragment,
        // while "layout/message_thread_fragment_1" is not registered and returns 0.
        final Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
