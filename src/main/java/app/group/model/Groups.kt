/*
 * Gson models of the group endpoints: one wrapper for a list of groups, one for a single group,
 * and the create body. SerializedName maps the parent_organization_id key.
 */
package app.group.model

import com.google.gson.annotations.SerializedName

/** A notification group of a parent organization. */
data class Group(
    val id: Long,
    val name: String,
    @SerializedName("parent_organization_id") val parentOrganizationId: Long?
)

data class GroupsResponse(val groups: List<Group>)

/** The body of a create-group request. */
data class GroupRequest(
    val name: String,
    @SerializedName("parent_organization_id") val parentOrganizationId: Long?
)

data class GroupResponse(val group: Group)
