/*
 * Reads the filter id from the preference store on every call, so a changed filter applies to the
 * next page fetched. Failures come back as Resource.Error through safeCall.
 */
package app.di.network

import app.feeds.LiveFeedsApi
import app.provider.PreferenceStore
import app.network.safeCall
import resource.Resource
import app.feeds.LiveFeedsResponse

/** Pages of the live feed, filtered by the filter the preference store holds. */
class LiveFeedsRepository(
    private val api: LiveFeedsApi,
    private val preferenceStore: PreferenceStore
) {
    suspend fun fetchLiveFeeds(page: Int, pageSize: Int = PAGE_SIZE): Resource<LiveFeedsResponse> =
        safeCall { api.fetchLiveFeeds(preferenceStore.liveFeedsFilterId, page, pageSize) }

    companion object {
        const val PAGE_SIZE = 10
    }
}
