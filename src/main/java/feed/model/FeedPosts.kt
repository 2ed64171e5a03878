package feed.model

import app.feeds.LiveFeed

/** The feed's posts read so far, and whether the server has more pages. */
data class FeedPosts(val posts: List<LiveFeed>, val hasMore: Boolean)
