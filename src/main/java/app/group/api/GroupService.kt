/*
 * Retrofit interface for the group endpoints: listing a parent organization's groups, creating a
 * group from a request body and deleting one by id. Each suspend call returns a Retrofit Response,
 * so HTTP error statuses do not throw and callers must check them.
 */
package app.group.api

import app.group.model.GroupRequest
import app.group.model.GroupResponse
import app.group.model.GroupsResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GroupService {
    @GET("v1/p/{parent_organization_id}/groups.json")
    suspend fun listParentOrganizationGroups(
        @Path("parent_organization_id") parentOrganizationId: Long?
    ): Response<GroupsResponse>

    @POST("v1/groups.json")
    suspend fun createGroup(
        @Query("device_id") deviceId: Long?,
        @Body body: GroupRequest
    ): Response<GroupResponse>

    @DELETE("v1/groups/{notification_group_id}.json")
    suspend fun deleteGroup(
        @Path("notification_group_id") notificationGroupId: Long?,
        @Query("device_id") deviceId: Long?
    ): Response<GroupResponse>
}
