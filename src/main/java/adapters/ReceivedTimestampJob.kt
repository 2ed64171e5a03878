/*
 * Waits three seconds, then hides a received message's timestamp and action button. Because it
 * takes a CoroutineScope, it can be passed straight to a coroutine builder.
 */
package adapters

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ReceivedTimestampJob(private val holder: MessagesThreadAdapter.ReceivedMessageViewHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {

        // After the delay it touches views, so it must resume on the main thread.
        delay(3000)

        holder.binding.timestamp.visibility = View.GONE
        holder.binding.btnMessageAction.visibility = View.GONE
    }
}
