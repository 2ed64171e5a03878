/*
 * Declares a Retrofit GET for one page of live feeds; Retrofit leaves a null filterId out of the
 * query.
 */
package app.feeds

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface LiveFeedsApi {

    @GET("v2/s/[section_id]/live_feeds.json")
    suspend fun fetchLiveFeeds(
        @Query("filter_id") filterId: Long?,
        @Query("page_no") page: Int,
        @Query("page_size") pageSize: Int
    ): Response<LiveFeedsResponse>
}
