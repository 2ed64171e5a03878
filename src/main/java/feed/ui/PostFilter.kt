/*
 * Enumerates three filter choices for feed posts.
 */
package feed.ui

enum class PostFilter {
    ALL_POSTS, ANNOUNCEMENTS, CLASSWORK
}
