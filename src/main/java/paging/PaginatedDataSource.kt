/*
 * Runs one load at a time in job and, after each page, chains another until pagesToCache pages
 * have loaded; scope must be set before cacheData, loadAround or refresh is called.
 */
package paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import resource.Resource

/**
 * A list loaded page by page from a token-paged source: each page's items are mapped to UI items,
 * processed, and placed at the page's position. Pages load in [scope] up to the number of pages to
 * cache, then one more each time the first visible row reaches the last page.
 */
abstract class PaginatedDataSource<Page, Item> {

    /**
     * Its dispatcher must be the main thread, since loaded pages are written with setValue.
     */
    lateinit var scope: CoroutineScope

    private val _items = MutableLiveData<List<Item>>(emptyList())
    val items: LiveData<List<Item>> get() = _items

    private var nextToken: String? = null
    private var hasMore = true
    private var loadedPages = 0
    private var pagesToCache = 1
    private var job: Job? = null

    /**
     * Only Success results with data count; Loading and failures are passed over until the flow
     * completes.
     */
    abstract fun requestPage(pageToken: String?, pageSize: Int): Flow<Resource<Page>>

    abstract fun toUiModels(resp: Page): List<Item>

    /** The token of the page after this one; null on the last. */
    abstract fun getItemKey(item: Page): String?

    /** Where this page's items start in the whole list. */
    abstract fun getItemPosition(item: Page): Int

    abstract suspend fun processUIListedElements(elements: List<Item>): List<Item>

    /** Keeps at least this many pages loaded. */
    fun cacheData(pages: Int) {
        pagesToCache = pages
        if (loadedPages < pagesToCache) loadNext()
    }

    /** The first visible row moved: loads the next page once it is in the last page. */
    fun loadAround(position: Int) {
        // With 30 items and PAGE_SIZE 10, positions 20 and up load; with under 10 items any
        // position does.
        if (position >= _items.value.orEmpty().size - PAGE_SIZE) loadNext()
    }

    /** Drops what is loaded and loads again from the first page. */
    fun refresh() {
        job?.cancel()
        job = null
        nextToken = null
        hasMore = true
        loadedPages = 0
        _items.value = emptyList()
        loadNext()
    }

    private fun loadNext() {
        if (!hasMore || job?.isActive == true) return
        job = scope.launch {
            var loaded = false
            requestPage(nextToken, PAGE_SIZE).collect { result ->
                val page = (result as? Resource.Success)?.data
                if (page != null) {
                    val newItems = processUIListedElements(toUiModels(page))
                    // Keeps the items before the page's position and puts the page after them: 25
                    // items and a page at 20 with 10 items give 30.
                    _items.value = _items.value.orEmpty().take(getItemPosition(page)) + newItems
                    nextToken = getItemKey(page)
                    hasMore = nextToken != null
                    loadedPages++
                    loaded = true
                }
            }
            // Cleared before chaining, or the guard in loadNext would see this job still active
            // and stop.
            job = null
            // A load that got no page ends the chain until the next loadAround, cacheData or
            // refresh.
            if (loaded && loadedPages < pagesToCache) loadNext()
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
