/*
 * Written as a suspend function type so it can serve as a flow builder's body. It emits Loading
 * with no data, then whatever flagMessage returns; that call also records the flag locally on
 * success.
 */
package app.repository

import dto.FlagDTO
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

/** The message action's flow: loading, then the server's answer to flagging the message. */
class MessageActionBlock(
    private val repository: MessagesThreadRepository,
    private val messageId: String,
) : suspend (FlowCollector<Resource<FlagDTO>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<FlagDTO>>) {
        collector.emit(Resource.Loading(null))
        collector.emit(repository.flagMessage(messageId))
    }
}
