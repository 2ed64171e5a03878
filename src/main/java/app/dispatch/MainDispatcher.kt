// DefaultDelay is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext

/**
 * Forwards every dispatch call to the dispatcher in holder, which is read fresh on each call.
 * Delay and timeout scheduling go to that dispatcher when it implements Delay, and otherwise to
 * the library's DefaultDelay.
 */
@OptIn(InternalCoroutinesApi::class)
class MainDispatcher(dispatcherProvider: CoroutineDispatcher) : MainCoroutineDispatcher(), Delay {
    /**
     * The name given here appears in the exception message that read records.
     */
    private val holder = ConcurrentHolder(dispatcherProvider, "Dispatchers.Main")

    override fun dispatch(context: CoroutineContext, block: Runnable) =
        holder.read().dispatch(context, block)

    @ExperimentalCoroutinesApi
    override fun dispatchYield(context: CoroutineContext, block: Runnable) =
        holder.read().dispatchYield(context, block)

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        holder.read().isDispatchNeeded(context)

    /**
     * Returns the held dispatcher's immediate variant when it is a MainCoroutineDispatcher.
     * Otherwise this dispatcher stands in, so the value is never null.
     */
    @Suppress("OverridingDeprecatedMember")
    @InternalCoroutinesApi
    override val immediate get() = (holder.read() as? MainCoroutineDispatcher)?.immediate ?: this

    /**
     * Both timing methods below call this, so the fallback choice is made again on every call.
     */
    private fun delegate(): Delay = holder.read() as? Delay ?: DefaultDelay

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        delegate().scheduleResumeAfterDelay(timeMillis, continuation)
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
        delegate().invokeOnTimeout(timeMillis, block, context)

    // Holds a value and records an error when it is read while being written
    class ConcurrentHolder<T: Any>(value: T, val name: String) {
        // Counts read calls in progress and changes only atomically through readersUpdater.
        @Volatile
        private var readers: Int = 0
        @Volatile
        private var isWriting: Int = 0
        @Suppress("UNUSED_PARAMETER")
        @Volatile
        private var exceptionWhenReading: Any? = null
        @Volatile
        private var _value = value

        // Atomic field updaters need their target fields to be volatile and named exactly as given
        // to newUpdater, or creating the updaters throws.
        companion object {
            @JvmField
            val readersUpdater = AtomicIntegerFieldUpdater.newUpdater(ConcurrentHolder::class.java, "readers")
            @JvmField
            val isWritingUpdater = AtomicIntegerFieldUpdater.newUpdater(ConcurrentHolder::class.java, "isWriting")
            @Suppress("UNUSED_ANONYMOUS_PARAMETER")
            @JvmField
            val exceptionWhenReadingUpdater =
                AtomicReferenceFieldUpdater.newUpdater(ConcurrentHolder::class.java, Any::class.java, "exceptionWhenReading")
        }

        // Increments readers, checks isWriting, copies the volatile value and then decrements. A
        // nonzero isWriting stores an IllegalStateException naming the holder instead of throwing,
        // and the value is still returned.
        fun read(): T {
            readersUpdater.incrementAndGet(this)
            if (isWriting != 0) {
                exceptionWhenReading = IllegalStateException("$name is used concurrently with setting it")
            }
            val readValue = _value
            readersUpdater.decrementAndGet(this)
            return readValue
        }
    }
}
