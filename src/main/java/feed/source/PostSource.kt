/*
 * Contract for observing feed posts as a stream of Resource-wrapped FeedPosts.
 */
package feed.source

import feed.model.FeedPosts
import resource.Resource
import stream.DataStream

interface PostSource {
    fun observePosts(): DataStream<Resource<FeedPosts>>
}
