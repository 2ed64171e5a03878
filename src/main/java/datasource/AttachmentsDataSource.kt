/*
 * Loads a thread's attachments for the paging library. loadInitial asks for page 1 and loadAfter
 * for the key the previous page handed on, both through load. Each load posts Loading, then
 * Success or Error, to networkState, and the first load posts to initialLoad as well. Nothing
 * loads before the first page.
 */
package datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.repository.MessagesThreadRepository
import attachments.AttachmentUI
import kotlinx.coroutines.runBlocking
import resource.Resource

/**
 * A thread's attachments, page after page (pages of PAGE_SIZE, numbered from 1), on the paging
 * fetch thread. Removed attachments are left out. networkState follows every load, initialLoad the
 * first one.
 */
class AttachmentsDataSource(
    private val repository: MessagesThreadRepository,
    private val threadId: String,
) : PageKeyedDataSource<Int, AttachmentUI>() {

    val networkState = MutableLiveData<Resource<Unit>>()
    val initialLoad = MutableLiveData<Resource<Unit>>()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, AttachmentUI>) =
        load(1, initialLoad) { items, next -> callback.onResult(items, null, next) }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, AttachmentUI>) =
        load(params.key, null) { items, next -> callback.onResult(items, next) }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, AttachmentUI>) {}

    private fun load(page: Int, state: MutableLiveData<Resource<Unit>>?, onResult: (List<AttachmentUI>, Int?) -> Unit) {
        networkState.postValue(Resource.Loading(null))
        state?.postValue(Resource.Loading(null))
        // The suspend call is waited out on the calling thread, so onResult runs before load
        // returns.
        val result = runBlocking { repository.getThreadAttachments(threadId, page, PAGE_SIZE) }
        // Only the state is kept: an error carries its message and code but no data.
        val done: Resource<Unit> = if (result is Resource.Error) Resource.Error(null, result.message, result.code) else Resource.Success(Unit)
        networkState.postValue(done)
        state?.postValue(done)
        val items = result.data.orEmpty()
        // The next key comes from the page size before removed items are dropped. A full page of
        // 20 with 3 removed shows 17 and still asks for page 2. A page of 12, or an error with no
        // data, ends the list.
        onResult(items.filterNot { it.removed }, if (items.size < PAGE_SIZE) null else page + 1)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
