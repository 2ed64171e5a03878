/*
 * Keeps a RecyclerView in step with MessagesListViewModel: each list the view model publishes is
 * diffed against the shown one by DIFF, and a row tap goes back to it as onThreadClick.
 */
package messages

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.somervillenj.R

/** A row per thread, showing its members' names; a tap opens the thread. Follows the view model's list while the screen's view lives. */
class MessagesListAdapter(private val viewModel: MessagesListViewModel) :
    ListAdapter<ThreadUI, MessagesListAdapter.ThreadViewHolder>(DIFF) {

    class ThreadViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        /**
         * The RecyclerView's view tree must have a lifecycle owner by the time the adapter is
         * attached; the observer ends with that owner.
         */
        viewModel.messagesLiveData.observe(ViewTreeLifecycleOwner.get(recyclerView)!!) { submitList(it) }
    }

    /**
     * The item layout's root must be a TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ThreadViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.messages_list_item, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ThreadViewHolder, position: Int) {
        val thread = getItem(position)
        holder.name.text = thread.threadName()
        // Set again at each bind, so a recycled row opens the thread it now shows.
        holder.name.setOnClickListener { viewModel.onThreadClick(thread) }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<ThreadUI>() {
            // Rows match by id; a matched row is rebound only when its thread is no longer equal.
            override fun areItemsTheSame(oldItem: ThreadUI, newItem: ThreadUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ThreadUI, newItem: ThreadUI) = oldItem == newItem
        }
    }
}
