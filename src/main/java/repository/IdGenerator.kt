/*
 * Gives ids as random UUID strings, a fresh one on every call.
 */
package repository

import java.util.UUID

/** Ids the app gives its own messages before the server has seen them. */
object IdGenerator {
    fun generateId(): String = UUID.randomUUID().toString()
}
