package backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * The thread side screens' endpoints: a thread's members, its attachments page by page, the
 * attachment files (one seeded attachment has no file, so its download fails) and message reports.
 */
class SideRoutes(seed: JsonObject = BackendServer.seed("side").asJsonObject) : Routes {

    private val threads = seed.getAsJsonObject("threads")

    /** The reports received, in order. */
    val reports = mutableListOf<Map<String, String>>()

    override fun dispatch(request: RecordedRequest, path: String, query: Map<String, String>): MockResponse? {
        val parts = path.trim('/').split('/')
        if (parts.firstOrNull() != "v1") return null
        return when {
            parts.size == 4 && parts[1] == "chat_threads" && parts[3] in listOf("members", "attachments") && request.method == "GET" -> {
                val thread = threads.getAsJsonObject(parts[2]) ?: return BackendServer.error(404, "Thread not found")
                if (parts[3] == "members") BackendServer.json(thread.getAsJsonArray("members")) else attachmentsPage(request, thread, query)
            }
            parts.size == 3 && parts[1] == "files" && request.method == "GET" -> file(parts[2])
            parts.size == 4 && parts[1] == "messages" && parts[3] == "reports" && request.method == "POST" -> report(parts[2], request)
            else -> null
        }
    }

    private fun attachmentsPage(request: RecordedRequest, thread: JsonObject, query: Map<String, String>): MockResponse {
        val page = query["page"]?.toIntOrNull() ?: 1
        val perPage = query["per_page"]?.toIntOrNull() ?: 20
        val base = request.requestUrl!!.newBuilder("/v1/files/")!!.build().toString()
        val items = thread.getAsJsonArray("attachments").map { it.asJsonObject }
            .drop((page - 1) * perPage).take(perPage)
            .map { a ->
                mapOf(
                    "id" to a["id"].asString, "name" to a["name"].asString, "mimeType" to a["mimeType"].asString,
                    "url" to base + a["id"].asString, "removed" to (a["removed"]?.asBoolean ?: false),
                )
            }
        return BackendServer.json(items)
    }

    private fun file(id: String): MockResponse {
        val attachment = threads.entrySet().flatMap { it.value.asJsonObject.getAsJsonArray("attachments") }
            .map { it.asJsonObject }.firstOrNull { it["id"].asString == id }
        val content = attachment?.get("content") ?: return BackendServer.error(404, "File not found")
        return MockResponse().setHeader("Content-Type", attachment["mimeType"].asString).setBody(content.asString)
    }

    private fun report(messageId: String, request: RecordedRequest): MockResponse {
        val body = BackendServer.gson.fromJson(request.body.readUtf8(), JsonObject::class.java)
        val reason = body?.get("reason")?.asString.orEmpty()
        if (reason.isEmpty()) return BackendServer.error(422, "A reason is required")
        val report = mapOf(
            "id" to "r${reports.size + 1}", "messageId" to messageId, "reason" to reason,
            "details" to (body["details"]?.asString.orEmpty()),
        )
        reports += report
        return BackendServer.json(report, 201)
    }
}
