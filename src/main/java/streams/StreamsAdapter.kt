/*
 * Shows each feed item as one stream row, hiding the title, status and file lines when they are
 * empty. onBindViewHolder turns every item kind into the same five strings and then fills the
 * views. DIFF lets ListAdapter match rows by id and rebind only the items whose data changed.
 */
package streams

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.somervillenj.R
import feed.ui.FeedItemUI
import feed.ui.SubmissionStatusNames
import util.AssignmentStatusNames

/** The stream's rows: announcements, assignments and assessments, each with its author, date and files. */
class StreamsAdapter(val viewModel: StreamsViewModel) : ListAdapter<FeedItemUI, StreamsAdapter.ItemViewHolder>(DIFF) {

    /**
     * Views are looked up once per holder and reused across binds.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val author: TextView = view.findViewById(R.id.author_text)
        val date: TextView = view.findViewById(R.id.date_text)
        val title: TextView = view.findViewById(R.id.title_text)
        val text: TextView = view.findViewById(R.id.body_text)
        val status: TextView = view.findViewById(R.id.status_text)
        val files: TextView = view.findViewById(R.id.files_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.stream_list_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The overdue word comes from resources, so it follows the device language.
        val overdue = holder.itemView.context.getString(R.string.stream_overdue)
        // Every kind maps to author, date, title, text and status in that order, and announcements
        // get an empty title and status. Status joins the present parts with " · ", so an overdue
        // assessment with grade "8" of 10 shows the overdue word · 8/10 · the status name. An
        // empty grade drops the score.
        val (author, date, title, text, status) = when (val item = getItem(position)) {
            is FeedItemUI.AnnouncementUI -> listOf(item.author.name, item.date, "", item.instructions, "")
            is FeedItemUI.AssignmentUI -> listOf(
                item.author.name, item.date, item.title, item.instructions,
                listOfNotNull(overdue.takeIf { item.isOverdue }, AssignmentStatusNames.nameOf(item.submission.action)).joinToString(" · ")
            )
            is FeedItemUI.AssessmentUI -> listOf(
                item.author.name, item.date, item.title, item.instructions,
                listOfNotNull(overdue.takeIf { item.isOverdue }, "${item.grade}/${item.maxPoints}".takeIf { item.grade.isNotEmpty() }, SubmissionStatusNames.nameOf(item.submissionStatus)).joinToString(" · ")
            )
        }
        holder.author.text = author
        holder.date.text = date
        holder.title.text = title
        // Hiding empty fields keeps announcements free of blank title and status lines.
        holder.title.isVisible = title.isNotEmpty()
        holder.text.text = text
        holder.status.text = status
        holder.status.isVisible = status.isNotEmpty()
        // One file per line, named by its URL when it has no name.
        holder.files.text = getItem(position).attachments.joinToString("\n") { it.name.ifEmpty { it.url } }
        holder.files.isVisible = getItem(position).attachments.isNotEmpty()
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<FeedItemUI>() {
            override fun areItemsTheSame(oldItem: FeedItemUI, newItem: FeedItemUI) = oldItem.id == newItem.id
            // Same id means the same row; contents are compared with equals to decide whether to
            // rebind.
            override fun areContentsTheSame(oldItem: FeedItemUI, newItem: FeedItemUI) = oldItem == newItem
        }
    }
}
