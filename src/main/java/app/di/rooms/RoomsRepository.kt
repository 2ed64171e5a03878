/*
 * Wraps each GroupService call in a timeout and safeCall and keeps one cached group list in step
 * with the answers. A list read replaces the cache, a created group is appended to it and a
 * deleted group is filtered out of it. A failed list read still returns the cached list as data; a
 * failed create or delete returns no data and leaves the cache alone.
 */
package app.di.rooms

import app.group.api.GroupService
import app.group.model.Group
import app.group.model.GroupRequest
import app.group.model.GroupResponse
import extensions.toErrorCode
import app.network.safeCall
import kotlinx.coroutines.withTimeoutOrNull
import resource.Resource
import retrofit2.Response
import session.UserSession
import storage.MemoryCache

/**
 * The session's notification groups on the server. Each call gives up after timeout ms; the last
 * list read is kept in the cache and handed back with an error.
 */
class RoomsRepository(
    private val groupService: GroupService,
    private val cache: MemoryCache,
    private val session: UserSession,
    private val timeout: Long
) {
    suspend fun groups(): Resource<List<Group>> =
        when (val result = call { groupService.listParentOrganizationGroups(session.parentOrganizationId) }) {
            is Resource.Success -> Resource.Success(result.data?.groups.orEmpty().also { cache[GROUPS] = it })
            is Resource.Error -> Resource.Error(cache[GROUPS], result.message, result.code)
            is Resource.Loading -> Resource.Loading(cache[GROUPS])
        }

    suspend fun createGroup(name: String): Resource<Group> =
        call { groupService.createGroup(session.deviceId, GroupRequest(name, session.parentOrganizationId)) }
            .group { cached, group -> cached + group }

    suspend fun deleteGroup(id: Long): Resource<Group> =
        call { groupService.deleteGroup(id, session.deviceId) }
            .group { cached, group -> cached.filter { it.id != group.id } }

    /** The response's group, with the cached list updated by change. */
    private fun Resource<GroupResponse>.group(change: (List<Group>, Group) -> List<Group>): Resource<Group> =
        when (this) {
            is Resource.Success -> Resource.Success(data?.group?.also { cache[GROUPS] = change(cache[GROUPS] ?: emptyList(), it) })
            is Resource.Error -> Resource.Error(null, message, code)
            is Resource.Loading -> Resource.Loading(null)
        }

    private suspend fun <T> call(block: suspend () -> Response<T>): Resource<T> =
        withTimeoutOrNull(timeout) { safeCall(block) } ?: Resource.Error(null, "Timed out after $timeout ms", toErrorCode(408))

    private companion object {
        const val GROUPS = "groups"
    }
}
