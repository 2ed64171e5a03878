/*
 * Builds the feed's post stream by reading the live feed one page at a time. Each page's posts are
 * added to a running list, and a snapshot is emitted after every page.
 */
package feed.repository

import app.di.network.LiveFeedsRepository
import feed.model.FeedPosts
import kotlinx.coroutines.flow.flow
import resource.Resource
import stream.DataStream
import app.feeds.LiveFeed

/** The feed's posts, read page by page from the live feed. */
class FeedRepository(private val liveFeeds: LiveFeedsRepository) {

    /**
     * On each collection: Loading, then the posts of all pages so far after each page, until the
     * last page or an error (which carries the posts read before it).
     */
    val posts: DataStream<Resource<FeedPosts>> = DataStream(flow {
        // This state is local to the flow block, so each collection starts again from page 1 with
        // an empty list.
        val posts = mutableListOf<LiveFeed>()
        var page = 1
        emit(Resource.Loading(null))
        while (true) {
            val result = liveFeeds.fetchLiveFeeds(page)
            val data = result.data
            if (result is Resource.Error || data == null) {
                val error = result as? Resource.Error
                // A failed page, or a success with no data, ends the stream with the posts read so
                // far and hasMore true. Without an error, the message is empty and the code is 0.
                emit(Resource.Error(FeedPosts(posts.toList(), true), error?.message.orEmpty(), error?.code ?: 0))
                return@flow
            }
            posts += data.liveFeeds
            // Example: page 2 of 3 gives true, and the loop asks for page 3; on page 3 it is
            // false, and the flow ends after this emit.
            val hasMore = data.page < data.totalPages
            // toList gives each emission its own snapshot, so later pages do not change lists
            // already sent.
            emit(Resource.Success(FeedPosts(posts.toList(), hasMore)))
            if (!hasMore) return@flow
            page++
        }
    })
}
