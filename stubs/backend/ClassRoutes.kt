// Part of the backend stand-in (see BackendServer.kt): a class's chat threads (those of ThreadRoutes' store),
// its stream and course work page by page, and its information with its teachers, kept in memory and seeded
// from seed/classes.json.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class ClassRoutes(private val threadRoutes: ThreadRoutes, seed: JsonElement = BackendServer.seed("classes")) : Routes {

    /** Class id -> {name, description, teachers, stream}; stream items carry "published". */
    val classes: JsonObject = seed.asJsonObject["classes"].asJsonObject

    private val route = Regex("/classes/([^/]+)/(threads|stream|coursework|info)")

    override fun dispatch(request: RecordedRequest, path: String, query: Map<String, String>): MockResponse? {
        val match = route.matchEntire(path)?.takeIf { request.method == "GET" } ?: return null
        val (classId, what) = match.destructured
        val cls = classes[classId]?.asJsonObject ?: return BackendServer.error(404, "No class $classId")
        val items = cls["stream"].asJsonArray.map { it.asJsonObject }
        return when (what) {
            "threads" -> BackendServer.json(synchronized(threadRoutes) {
                threadRoutes.threads.values.filter { it["classId"].asString == classId }.map { thread ->
                    mapOf("id" to thread["id"].asString, "members" to thread.getAsJsonArray("members").mapNotNull { threadRoutes.users[it.asString] }.map { threadRoutes.toMember(it) - "role" })
                }
            })
            "info" -> BackendServer.json(mapOf("name" to cls["name"], "description" to cls["description"], "teachers" to cls["teachers"]))
            "stream" -> {
                val type = query["streamType"] ?: "STREAM_TYPE_UNSPECIFIED"
                page(items.filter { it.published() && (type != "STREAM_TYPE_ANNOUNCEMENT" || it.type() == "ANNOUNCEMENT") }, type, query)
            }
            else -> {
                val filter = query["filter"].orEmpty()
                page(items.filter { it.type() == "COURSE_WORK" && (filter != "FILTER_PUBLISHED" || it.published()) }, filter, query)
            }
        }
    }

    private fun JsonObject.type() = this["type"].asString
    private fun JsonObject.published() = this["published"]?.asBoolean ?: true

    /** The page from the token's offset; a token names its list (stream type or filter) and is refused for another. */
    private fun page(items: List<JsonObject>, list: String, query: Map<String, String>): MockResponse {
        val token = query["pageToken"].orEmpty()
        val start = if (token.isEmpty()) 0 else token.substringAfterLast(':').toIntOrNull()
            ?.takeIf { token.substringBeforeLast(':') == list && it <= items.size }
            ?: return BackendServer.error(400, "Invalid page token")
        val end = minOf(start + (query["pageSize"]?.toIntOrNull()?.coerceIn(1, 100) ?: 10), items.size)
        val pageItems = JsonArray().apply { items.subList(start, end).forEach(::add) }
        return BackendServer.json(mapOf("items" to pageItems, "nextPageToken" to (if (end < items.size) "$list:$end" else null), "position" to start))
    }
}
