/*
 * Creates a new AttachmentsDataSource for each paging generation and publishes it, so observers
 * can reach its state and invalidate can end it.
 */
package datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.repository.MessagesThreadRepository
import attachments.AttachmentUI

/** Makes the data source of threadId's attachments; invalidate() makes a new one, so the list reloads. */
class AttachmentsDataSourceFactory(private val repository: MessagesThreadRepository) :
    DataSource.Factory<Int, AttachmentUI>() {

    /**
     * Read at each create, so it must be set before the list first loads; a change applies from
     * the next invalidate.
     */
    var threadId: String = ""

    /** The data source in use. */
    val sourceLiveData = MutableLiveData<AttachmentsDataSource>()

    override fun create(): DataSource<Int, AttachmentUI> =
        AttachmentsDataSource(repository, threadId).also { sourceLiveData.postValue(it) }

    fun invalidate() {
        // Invalidating the current source makes paging call create again with the current
        // threadId.
        sourceLiveData.value?.invalidate()
    }
}
