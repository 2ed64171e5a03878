/*
 * Wraps LiveData values that must be acted on once, and provides an Observer that unwraps them.
 */
package events

import androidx.lifecycle.Observer

/** A value that is handled once: the first reader takes it, later readers get null. */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /**
     * Marks the event handled as it returns the content, so a second observer, or the same value
     * delivered again, gets null.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    /**
     * Reads the content without marking it handled.
     */
    fun peekContent(): T = content
}

/** Hands an Event's value to onEventUnhandledContent only the first time it is observed. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
