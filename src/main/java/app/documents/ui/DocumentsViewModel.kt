/*
 * Keeps path as the stack of opened folders and loads the last one's contents through the
 * repository. The contents are mapped to rows and reach folderResult through whichever LiveData is
 * the current source. Replacing source detaches the old one first, so a slow answer for a folder
 * already left never reaches folderResult. Opening or sharing a file posts Event-wrapped
 * directions on navigation.
 */
package app.documents.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.navigation.NavDirections
import app.documents.repository.DocumentsRepository
import app.mappers.SearchResultMapper
import base.BaseViewModel
import com.branelor.materials.documents.provider.domain.DocumentsFile
import com.branelor.materials.documents.provider.domain.DocumentsFolder
import com.branelor.materials.documents.provider.domain.DocumentsListItem
import events.Event
import resource.Resource

/**
 * The documents list: the rows of the open folder or of a search, the path of opened folders (one
 * tab each) and where a tapped row leads.
 */
class DocumentsViewModel(val repository: DocumentsRepository) : BaseViewModel() {

    val showEmptyView = MutableLiveData<Boolean>()
    val folderResult = MediatorLiveData<Resource<List<DocumentsListItem>>>()
    val path = MutableLiveData<List<DocumentsFolder>>()
    val navigation = MutableLiveData<Event<NavDirections>>()

    /** Where the rows come from now, a folder or a search; the one before it is let go. */
    var source: LiveData<Resource<List<DocumentsListItem>>>? = null
        set(value) {
            field?.let(folderResult::removeSource)
            field = value
            value?.let { folderResult.addSource(it) { rows -> folderResult.value = rows } }
        }

    /** Opens [folder] below the ones already open. */
    fun openFolder(folder: DocumentsFolder) {
        // The appended folder becomes the last entry, which openPath treats as the open one.
        path.value = path.value.orEmpty() + folder
        load(folder)
    }

    /** Goes back to the open folder at [position], closing the ones below it; [reload] loads the last one again. */
    fun openPath(position: Int, reload: Boolean = false) {
        val folders = path.value.orEmpty()
        // Example: with path [A, B, C], position 1 trims the path to [A, B] and loads B. Position
        // 2 does nothing unless reload is set, in which case it loads C again.
        if (position < folders.size - 1 || reload) {
            path.value = folders.take(position + 1)
            load(folders[position])
        }
    }

    fun openFile(file: DocumentsFile) {
        navigation.value = Event(ActionDocumentsFragmentToDetail(file))
    }

    fun shareFile(file: DocumentsFile) {
        navigation.value = Event(ActionDocumentsFragmentToShare(file))
    }

    private fun load(folder: DocumentsFolder) {
        // Cleared before every load; nothing in this class sets it to true.
        showEmptyView.value = false
        source = Transformations.map(repository.folder(folder.id).asLiveData(), SearchResultMapper)
    }
}
