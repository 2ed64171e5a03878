/*
 * Shows message-thread recipients in data-bound RecyclerView rows and hands every row the shared
 * MessagesThreadViewModel for its layout to use. DiffUtil matches rows by id and rebinds them only
 * when the items are not equal.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.rooms.message_thread.ui.models.RecipientUI
import app.rooms.binding.RecipientItemBinding
import messagethread.MessagesThreadViewModel

class RecipientsListAdapter(
    private val viewModel: MessagesThreadViewModel
) : ListAdapter<RecipientUI, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<RecipientUI>() {

            override fun areItemsTheSame(oldItem: RecipientUI, newItem: RecipientUI) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: RecipientUI,
                newItem: RecipientUI
            ) = oldItem == newItem
        }
    }

    class RecipientViewHolder(val binding: RecipientItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The cast holds because onCreateViewHolder returns only RecipientViewHolder; any other
         * holder would throw ClassCastException.
         */
        val viewHolder = holder as RecipientViewHolder
        val item = getItem(position)

        viewHolder.binding.recipient = item
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val binding = RecipientItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The view model is the same for every row, so it is set once at creation and stays
        // through recycling. Only the recipient changes on each bind.
        binding.viewModel = viewModel

        return RecipientViewHolder(binding)
    }


}
