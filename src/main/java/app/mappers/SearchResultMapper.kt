/*
 * Keeps the Resource's state, message and code and reshapes only its data: folders first, then
 * files, with a missing list counted as empty. A folder with 2 subfolders and 3 files gives 5
 * rows, and missing data stays null.
 */
package app.mappers

import androidx.arch.core.util.Function
import com.branelor.materials.documents.provider.domain.DocumentsFolder
import com.branelor.materials.documents.provider.domain.DocumentsListItem
import resource.Resource

/** A folder's (or a search's) result as list rows: its folders, then its files. */
object SearchResultMapper : Function<Resource<DocumentsFolder>, Resource<List<DocumentsListItem>>> {

    override fun apply(input: Resource<DocumentsFolder>): Resource<List<DocumentsListItem>> {
        val items = input.data?.let { it.folders.orEmpty() + it.files.orEmpty() }
        return when (input) {
            is Resource.Loading -> Resource.Loading(items)
            is Resource.Success -> Resource.Success(items)
            is Resource.Error -> Resource.Error(items, input.message, input.code)
        }
    }
}
