/*
 * Holds one coroutine scope on the given dispatcher, IO by default, whose SupervisorJob stops one
 * failed child from cancelling the others.
 */
package app.scheduler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Where the repository's background work runs: the store, the network and the live socket. */
class TaskScheduler(val dispatcher: CoroutineDispatcher = Dispatchers.IO) {
    val scope = CoroutineScope(SupervisorJob() + dispatcher)
}
