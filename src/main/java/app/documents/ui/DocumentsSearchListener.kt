/*
 * Reacts to typing in the documents search view by waiting for a pause, then pointing the
 * fragment's view model at a new search result stream. Submitting clears and collapses the search
 * view instead of searching. Shared state lives on the fragment: textChangeCountDownJob holds the
 * pending search so each change can cancel the one before.
 */
package app.documents.ui

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import app.documents.repository.DocumentsSearchResource
import app.mappers.SearchResultMapper
import com.branelor.materials.documents.ui.DocumentsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DocumentsSearchListener(private val fragment: DocumentsFragment) :
    SearchView.OnQueryTextListener {

    /**
     * Returning true marks the submit as handled. Passing false to setQuery clears the text
     * without triggering another submit.
     */
    override fun onQueryTextSubmit(text: String?): Boolean {
        fragment.searchView.apply {
            clearFocus()
            setQuery("", false)
        }
        fragment.searchMenuItem.collapseActionView()
        return true
    }

    override fun onQueryTextChange(text: String?): Boolean {
        fragment.run {
            // Cancelling first means only the last change within 800 ms runs a search. Text
            // shorter than three characters cancels without starting anything, so deleting from
            // "abc" to "ab" drops the pending search for "abc".
            if (textChangeCountDownJob?.isActive == true) textChangeCountDownJob?.cancel(null)
            text?.takeIf { it.length >= 3 }?.let { query ->
                textChangeCountDownJob = CoroutineScope(Dispatchers.Main).launch {
                    // Wait for typing to pause before searching
                    delay(800)
                    viewModel.run {
                        showEmptyView.setValue(false)
                        // The new LiveData replaces the view model's previous source, and each
                        // value from the repository's search flow passes through
                        // SearchResultMapper.
                        source = Transformations.map(
                            DocumentsSearchResource(repository, query).flow.asLiveData(),
                            SearchResultMapper
                        )
                    }
                }
            }
        }
        return false
    }
}
