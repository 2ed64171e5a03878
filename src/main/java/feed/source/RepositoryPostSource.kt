/*
 * Implements PostSource by handing out the repository's posts stream unchanged, so observers see
 * exactly what the repository emits.
 */
package feed.source

import feed.model.FeedPosts
import feed.repository.FeedRepository
import resource.Resource
import stream.DataStream

class RepositoryPostSource(
    val repository: FeedRepository
) : PostSource {
    override fun observePosts(): DataStream<Resource<FeedPosts>> =
        repository.posts
}
