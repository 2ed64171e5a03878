/*
 * Keeps values by key in a ConcurrentHashMap; get's cast is unchecked, so asking for the wrong
 * type fails only where the value is used.
 */
package storage

import java.util.concurrent.ConcurrentHashMap

/** An in-memory cache of what the repositories last read from the server, by key. */
class MemoryCache {
    private val entries = ConcurrentHashMap<String, Any>()

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String): T? = entries[key] as T?

    operator fun set(key: String, value: Any) {
        entries[key] = value
    }
}
