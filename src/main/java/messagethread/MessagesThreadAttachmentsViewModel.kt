/*
 * Builds a LiveData of paged attachment lists whose data sources come from
 * AttachmentsDataSourceFactory; the mappers take a data source to its networkState or initialLoad,
 * and are applied to whatever sourceLiveData holds.
 */
package messagethread

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import attachments.AttachmentUI
import base.BaseViewModel
import datasource.AttachmentsDataSource
import datasource.AttachmentsDataSourceFactory
import resource.Resource

class MessagesThreadAttachmentsViewModel(val datasourceFactory: AttachmentsDataSourceFactory) :
        BaseViewModel() {

    /**
     * Each time the factory's data source is invalidated, a new PagedList is emitted, built from a
     * fresh data source.
     */
    val pagedList: LiveData<PagedList<AttachmentUI>>

    /**
     * The two mappers pick networkState and initialLoad from the data source the factory currently
     * holds.
     */
    class NetworkStateMapper : Function<AttachmentsDataSource, LiveData<Resource<Unit>>> {
        override fun apply(input: AttachmentsDataSource): LiveData<Resource<Unit>> {
            return input.networkState
        }
    }

    class InitialLoadMapper : Function<AttachmentsDataSource, LiveData<Resource<Unit>>> {
        override fun apply(input: AttachmentsDataSource): LiveData<Resource<Unit>> {
            return input.initialLoad
        }
    }

    init {
        // Pages hold 20 items and are prefetched 20 items ahead. The first load asks for 60 (three
        // pages), with no placeholders and no size cap.
        val config = PagedList.Config.Builder()
            .setPageSize(20)
            .setPrefetchDistance(20)
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(60)
            .setMaxSize(Int.MAX_VALUE)
            .build()
        // Nothing loads until this LiveData has an active observer; the factory is then asked for
        // its first data source.
        val livePagedList = LivePagedListBuilder(datasourceFactory, config).build()

        // Derived from the current data source; the results are not kept.
        Transformations.switchMap(datasourceFactory.sourceLiveData, NetworkStateMapper())
        Transformations.switchMap(datasourceFactory.sourceLiveData, InitialLoadMapper())

        this.pagedList = livePagedList
    }
}
