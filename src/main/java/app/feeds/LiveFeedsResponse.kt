/*
 * Gson models of one live feed page, with SerializedName mapping the snake_case JSON keys.
 * filterId is nullable, so a feed may come without a filter.
 */
package app.feeds

import com.google.gson.annotations.SerializedName

/** One page of the live feed. */
data class LiveFeedsResponse(
    @SerializedName("live_feeds") val liveFeeds: List<LiveFeed>,
    @SerializedName("page_no") val page: Int,
    @SerializedName("total_pages") val totalPages: Int
)

data class LiveFeed(
    val id: Long,
    val title: String,
    val body: String,
    @SerializedName("filter_id") val filterId: Long?,
    @SerializedName("created_at") val createdAt: String
)
