/*
 * Shows a mixed list of files and folders in a RecyclerView, choosing a row layout from each
 * item's type. getItemViewType returns a layout resource id. onCreateViewHolder inflates the
 * matching binding for that id and gives it the shared view model. onBindViewHolder casts the
 * row's item and pushes it into the binding. The diff callback reports every item as different, so
 * each submitted list rebinds all rows.
 */
package app.documents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.materials.documents.provider.domain.DocumentsFile
import com.branelor.materials.documents.provider.domain.DocumentsFolder
import com.branelor.materials.documents.provider.domain.DocumentsListItem
import com.branelor.somervillenj.R
import com.branelor.somervillenj.databinding.DocumentsFileItemBinding
import com.branelor.somervillenj.databinding.DocumentsFolderItemBinding

class DocumentsAdapter(private val viewModel: DocumentsViewModel) :
    ListAdapter<DocumentsListItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Any item that is not a DocumentsFile gets the folder layout, and onBindViewHolder then
     * treats it as a DocumentsFolder. The layout id doubles as the view type, so it needs no
     * separate constants.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is DocumentsFile) R.layout.documents_file_item
        else R.layout.documents_folder_item
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DocumentsFileViewHolder -> {
                // executePendingBindings applies the new file at once instead of on the next
                // frame, so a recycled row does not briefly show the previous item's data.
                holder.binding.run {
                    setFile(getItem(position) as DocumentsFile)
                    executePendingBindings()
                }
            }
            is DocumentsFolderViewHolder -> {
                holder.binding.run {
                    setFolder(getItem(position) as DocumentsFolder)
                    executePendingBindings()
                }
            }
        }
    }

    /**
     * viewType here is the layout id from getItemViewType. The file layout gets a file holder and
     * any other value a folder holder. Both bindings receive this adapter's view model, which the
     * item layouts can use.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.documents_file_item -> DocumentsFileViewHolder(
            DocumentsFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .apply { setViewModel(this@DocumentsAdapter.viewModel) }
        )
        else -> DocumentsFolderViewHolder(
            DocumentsFolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .apply { setViewModel(this@DocumentsAdapter.viewModel) }
        )
    }

    companion object {

        /**
         * Both checks return false, so DiffUtil treats every old row as removed and every new row
         * as inserted on each submitList, even when the lists are identical.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<DocumentsListItem>() {
            override fun areItemsTheSame(
                oldItem: DocumentsListItem, newItem: DocumentsListItem
            ): Boolean = false

            override fun areContentsTheSame(
                oldItem: DocumentsListItem, newItem: DocumentsListItem
            ): Boolean = false
        }
    }
}
