package listing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.branelor.rooms.message_thread.ui.models.MessageUI
import resource.Resource
import threadsource.ClearAction
import threadsource.RefreshAction
import threadsource.RetryAction

/** A paged list with its load states (as MessagesBoundaryCallback.networkState) and the actions on it. */
data class Listing(
    val pagedList: LiveData<PagedList<MessageUI>>,
    val networkState: LiveData<Resource<Boolean>?>,
    val refreshState: MutableLiveData<Resource<Boolean>?>,
    val refresh: RefreshAction,
    val retry: RetryAction,
    val clear: ClearAction,
)
