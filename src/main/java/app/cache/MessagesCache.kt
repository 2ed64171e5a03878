/*
 * In-memory paging state that MessagesThreadRepository.loadNextPage reads and updates.
 */
package app.cache

/** Per thread, the token of the next older page to fetch; absent means none fetched yet, null means no more. */
class MessagesCache {
    val nextPageTokens: MutableMap<String, String?> = mutableMapOf()
}
