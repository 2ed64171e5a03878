/*
 * Checks that MainDispatcher sends work, including the resume after a delay, to the dispatcher it
 * wraps, and that it always says dispatch is needed. The held dispatcher counts dispatches and
 * runs each block on a new thread named held.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.concurrent.thread
import kotlin.coroutines.CoroutineContext

/** The main dispatcher runs on the dispatcher it holds; that one's lack of Delay is made up by DefaultDelay. */
class MainDispatcherTest {
    private val held = object : CoroutineDispatcher() {
        var dispatched = 0
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            dispatched++
            thread(name = "held") { block.run() }
        }
    }

    @Test
    fun delegatesToTheHeldDispatcherAndDelaysWithDefaultDelay() {
        val main = MainDispatcher(held)
        val threads = runBlocking {
            withContext(main) {
                val before = Thread.currentThread().name
                // The resume after delay must pass through held again, which the second thread
                // name and at least two dispatches show.
                delay(50)
                before to Thread.currentThread().name
            }
        }
        assertTrue(threads.first.startsWith("held") && threads.second.startsWith("held"))
        assertTrue(held.dispatched >= 2)
        assertTrue(main.isDispatchNeeded(kotlin.coroutines.EmptyCoroutineContext))
    }
}
