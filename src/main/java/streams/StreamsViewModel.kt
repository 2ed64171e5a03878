/*
 * Runs the stream screen: its tabs, one per PostFilter, and a paging StreamsDataSource that starts
 * on the first filter. The source gets viewModelScope, so work it launches there ends when the
 * view model is cleared. The list observes data; each firstVisiblePosition set asks the source to
 * load around that row, and refreshStreams reloads it.
 */
package streams

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import events.Event
import extensions.orZero
import feed.ui.AttachmentUIMapper
import feed.ui.FeedItemUI
import feed.ui.PostFilter
import pagination.StreamsDataSource
import repository.StreamsRepository

/** The class stream: one tab per filter, the feed of the selected one loaded page by page. */
class StreamsViewModel(repository: StreamsRepository, mapper: AttachmentUIMapper) : BaseViewModel() {

    /** The filter of each tab, in tab order. */
    val types = PostFilter.values().toList()

    var tabPosition = 0

    val filter = MutableLiveData(types[0])

    val streamsDataSource = StreamsDataSource(repository, mapper, types[0]).also { it.scope = viewModelScope }

    val data: LiveData<List<FeedItemUI>> = streamsDataSource.items

    /** The first visible row; reaching the last page loads the next one. */
    val firstVisiblePosition = object : MutableLiveData<Int>() {
        // Every set, even of an unchanged row, calls loadAround after the value is stored.
        override fun setValue(value: Int?) {
            super.setValue(value)
            streamsDataSource.loadAround(value.orZero())
        }
    }

    /** Asks the screen to load the stream again. */
    val reloadStream = MutableLiveData<Event<Unit>>()

    /** What the rows are shown under: the selected filter. */
    val selectedFilter: LiveData<PostFilter> get() = filter

    fun refreshStreams() = streamsDataSource.refresh()
}
