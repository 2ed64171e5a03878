/*
 * Exposes one cold flow: each collector triggers a fresh getMembers() call and gets its single
 * result, with no loading state emitted first.
 */
package app.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import messagemodel.ThreadMembers
import resource.Resource

/** The users of the class who can be picked as recipients. */
class ThreadMembersSource(private val repository: MessagesThreadRepository) {
    val flow: Flow<Resource<ThreadMembers>> = flow { emit(repository.getMembers()) }
}
