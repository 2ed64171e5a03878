/*
 * Hides a sent message's timestamp three seconds after it is invoked inside a coroutine.
 */
package adapters

import android.view.View
import kotlinx.coroutines.delay

class SentTimestampJob(private val holder: MessagesThreadAdapter.SentMessageViewHolder) {
    suspend operator fun invoke() {

        delay(3000)

        holder.binding.timestamp.visibility = View.GONE
    }
}
