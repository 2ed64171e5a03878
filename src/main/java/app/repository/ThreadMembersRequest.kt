/*
 * Typed as a suspend function of a flow collector, so an instance can serve as a flow builder's
 * block. Each collection calls getThreadMembers afresh for the one thread id fixed at
 * construction.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector
import member.Member
import resource.Resource

/** The block of the members flow: loading, then the thread's members or the server's error. */
class ThreadMembersRequest(
    private val repository: MessagesThreadRepository,
    private val threadId: String,
) : suspend (FlowCollector<Resource<List<Member>>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<List<Member>>>) {
        collector.emit(Resource.Loading(null))
        collector.emit(repository.getThreadMembers(threadId))
    }
}
