/*
 * Lists recipients as member rows in a RecyclerView, each a data-bound item that receives its
 * RecipientUI when bound. DiffUtil treats rows with the same id as one item and rebinds them only
 * when the items are not equal.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.rooms.message_thread.ui.models.RecipientUI
import app.rooms.binding.MembersListItemBinding

class MembersListAdapter :
    ListAdapter<RecipientUI, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<RecipientUI>() {
            override fun areItemsTheSame(
                oldItem: RecipientUI,
                newItem: RecipientUI
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: RecipientUI,
                newItem: RecipientUI
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    class MemberViewHolder(val binding: MembersListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The cast holds because onCreateViewHolder returns only MemberViewHolder. A holder of any
         * other type would throw ClassCastException here.
         */
        val viewHolder = holder as MemberViewHolder
        val item = getItem(position)

        viewHolder.binding.recipient = item
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The parent only supplies layout params; RecyclerView attaches the row itself.
        val binding = MembersListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return MemberViewHolder(binding)
    }


}
