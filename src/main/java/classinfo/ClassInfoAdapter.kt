/*
 * Shows one row per TeacherUI and feeds itself from the view model. Attaching to a RecyclerView
 * starts observing teachers, and each new list goes to submitList, which diffs it against the rows
 * already shown and updates only the rows that changed.
 */
package classinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.model.TeacherUI
import classinfobinding.TeacherListItemBinding
import com.branelor.somervillenj.R

/** A row per teacher of the class (teacher_list_item). Follows the view model's teachers while the screen's view lives. */
class ClassInfoAdapter(private val viewModel: ClassInfoViewModel) :
    ListAdapter<TeacherUI, ClassInfoAdapter.TeacherViewHolder>(DIFF) {

    class TeacherViewHolder(val binding: TeacherListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        /**
         * The lifecycle owner comes from the RecyclerView's view tree. Set the adapter only once
         * the list sits under a view that has an owner, such as a fragment's view after
         * onCreateView; otherwise !! throws. Attaching the adapter again adds another observer.
         */
        viewModel.teachers.observe(ViewTreeLifecycleOwner.get(recyclerView)!!) { submitList(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TeacherViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.teacher_list_item, parent, false))

    override fun onBindViewHolder(holder: TeacherViewHolder, position: Int) {
        holder.binding.setTeacher(getItem(position))
        holder.binding.executePendingBindings()
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<TeacherUI>() {
            // Rows match by id and are rebound only when data-class equality finds a difference.
            override fun areItemsTheSame(oldItem: TeacherUI, newItem: TeacherUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: TeacherUI, newItem: TeacherUI) = oldItem == newItem
        }
    }
}
