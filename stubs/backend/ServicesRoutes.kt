// Stand-in for the backend's attachments, groups and live feed endpoints (see BackendServer): the data
// lives in memory, seeded from seed/services.json; every answer is computed from the request and the store.
// It keeps the uploaded files and serves them, and the seeded ones (seed/files/<attachment id>), at /uploads/<id>.
package backend

import backend.BackendServer.Companion.error
import backend.BackendServer.Companion.json
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class ServicesRoutes : Routes {
    private val seed = BackendServer.seed("services").asJsonObject
    /** Attachments by id: section, file_name, content_type, and size once uploaded. */
    private val attachments = seed.getAsJsonArray("attachments").map { it.asJsonObject }.associateBy { it["id"].asString }.toMutableMap()
    /** The uploaded bytes by attachment id. */
    val files = mutableMapOf<String, ByteArray>()
    private val groups = seed.getAsJsonArray("groups").map { it.asJsonObject }.toMutableList()
    private val liveFeeds = seed.getAsJsonArray("live_feeds").map { it.asJsonObject }
    private var nextId = 100

    @Synchronized
    override fun dispatch(request: RecordedRequest, path: String, query: Map<String, String>): MockResponse? {
        val segments = path.trim('/').split('/')
        return when {
            segments.size == 3 && segments[0] == "v1" && segments[2] == "attachments" -> when (request.method) {
                "POST" -> createAttachment(request, segments[1])
                "DELETE" -> deleteAttachments(segments[1], query["attachment_ids"].orEmpty())
                else -> null
            }
            segments.size == 2 && segments[0] == "uploads" -> when (request.method) {
                "PUT" -> upload(request, segments[1])
                "GET" -> download(segments[1])
                else -> null
            }
            path.matches(Regex("/v1/p/\\d+/groups\\.json")) && request.method == "GET" ->
                json(mapOf("groups" to groups.filter { it["parent_organization_id"].asLong == segments[2].toLong() }))
            path == "/v1/groups.json" && request.method == "POST" -> createGroup(request)
            path.matches(Regex("/v1/groups/\\d+\\.json")) && request.method == "DELETE" ->
                deleteGroup(segments[2].removeSuffix(".json").toLong())
            path.endsWith("/live_feeds.json") && request.method == "GET" -> liveFeedsPage(query)
            else -> null
        }
    }

    private fun body(request: RecordedRequest): JsonObject? =
        runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject }.getOrNull()

    private fun createAttachment(request: RecordedRequest, section: String): MockResponse {
        val body = body(request)
        val fileName = body?.get("file_name")?.asString
        if (fileName.isNullOrBlank()) return error(422, "file_name is required")
        val id = "att-${nextId++}"
        attachments[id] = JsonObject().apply {
            addProperty("id", id); addProperty("section", section); addProperty("file_name", fileName)
            addProperty("content_type", body["content_type"]?.asString)
        }
        val url = request.requestUrl!!.newBuilder().encodedPath("/uploads/$id").query(null).build()
        return json(mapOf("id" to id, "upload_url" to url.toString()), 201)
    }

    private fun upload(request: RecordedRequest, id: String): MockResponse {
        val attachment = attachments[id] ?: return error(404, "Unknown attachment: $id")
        attachment.addProperty("size", request.bodySize)
        files[id] = request.body.snapshot().toByteArray()
        request.getHeader("Content-Type")?.let { attachment.addProperty("content_type", it) }
        return MockResponse().setResponseCode(200)
    }

    /** The uploaded bytes, else the seeded file; a seeded attachment without one is not found. */
    private fun download(id: String): MockResponse =
        (files[id] ?: javaClass.getResourceAsStream("/backend/seed/files/$id")?.use { it.readBytes() })
            ?.let { MockResponse().setBody(Buffer().write(it)) } ?: error(404, "File not found")

    /** The ids come as the text of a list, "[a, b]"; one unknown id deletes nothing. */
    private fun deleteAttachments(section: String, ids: String): MockResponse {
        val list = ids.removePrefix("[").removeSuffix("]").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        if (list.isEmpty()) return error(400, "attachment_ids is required")
        list.firstOrNull { attachments[it]?.get("section")?.asString != section }?.let { return error(404, "Unknown attachment: $it") }
        list.forEach { attachments.remove(it) }
        return MockResponse().setResponseCode(204)
    }

    private fun createGroup(request: RecordedRequest): MockResponse {
        val body = body(request)
        val name = body?.get("name")?.asString
        if (name.isNullOrBlank()) return error(422, "name is required")
        val group = JsonObject().apply {
            addProperty("id", nextId++); addProperty("name", name)
            add("parent_organization_id", body["parent_organization_id"])
        }
        groups += group
        return json(mapOf("group" to group), 201)
    }

    private fun deleteGroup(id: Long): MockResponse {
        val group = groups.firstOrNull { it["id"].asLong == id } ?: return error(404, "Unknown group: $id")
        groups -= group
        return json(mapOf("group" to group))
    }

    private fun liveFeedsPage(query: Map<String, String>): MockResponse {
        val filterId = query["filter_id"]?.toLongOrNull()
        val page = query["page_no"]?.toIntOrNull() ?: 1
        val size = query["page_size"]?.toIntOrNull()?.takeIf { it > 0 } ?: return error(400, "page_size is required")
        val feeds = liveFeeds.filter { filterId == null || it["filter_id"].asLong == filterId }
        val pages = (feeds.size + size - 1) / size
        return json(mapOf("live_feeds" to feeds.drop((page - 1) * size).take(size), "page_no" to page, "total_pages" to pages))
    }
}
