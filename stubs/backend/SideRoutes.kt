// Part of the backend stand-in (see BackendServer.kt): the thread side screens' endpoints, a thread's
// members, its attachments page by page (those of its messages and those seeded in seed/side.json) and
// message reports, kept in memory.
package backend

import backend.BackendServer.Companion.error
import backend.BackendServer.Companion.json
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class SideRoutes(private val threadRoutes: ThreadRoutes) : Routes {

    private val seed = BackendServer.seed("side").asJsonObject

    val reports = mutableListOf<Map<String, String>>()

    override fun dispatch(request: RecordedRequest, path: String, query: Map<String, String>): MockResponse? {
        val s = path.trim('/').split('/')
        return when {
            s.size != 4 || s[0] != "v1" -> null
            s[1] == "messages" && s[3] == "reports" && request.method == "POST" -> report(s[2], request)
            s[1] != "chat_threads" || request.method != "GET" -> null
            s[3] == "members" -> synchronized(threadRoutes) {
                val members = threadRoutes.threads[s[2]]?.getAsJsonArray("members") ?: return error(404, "Thread not found")
                json(members.mapNotNull { threadRoutes.users[it.asString] }.map(threadRoutes::toMember))
            }
            s[3] == "attachments" -> {
                val size = query["per_page"]?.toIntOrNull() ?: 20
                val page = attachments(s[2]).drop(((query["page"]?.toIntOrNull() ?: 1) - 1) * size).take(size)
                json(page.map { it.deepCopy().apply { addProperty("url", request.requestUrl!!.resolve(it["url"].asString).toString()) } })
            }
            else -> null
        }
    }

    private fun attachments(threadId: String): List<JsonObject> = synchronized(threadRoutes) {
        threadRoutes.messages[threadId].orEmpty().flatMap { it.getAsJsonArray("attachments").map { a -> a.asJsonObject } }
    } + seed.getAsJsonObject("attachments").getAsJsonArray(threadId)?.map { it.asJsonObject }.orEmpty()

    private fun report(messageId: String, request: RecordedRequest): MockResponse {
        val body = BackendServer.gson.fromJson(request.body.readUtf8(), JsonObject::class.java)
        val reason = body?.get("reason")?.asString.orEmpty()
        if (reason.isEmpty()) return error(422, "A reason is required")
        val report = mapOf("id" to "report-${reports.size + 1}", "messageId" to messageId, "reason" to reason,
            "details" to body["details"]?.asString.orEmpty())
        reports += report
        return json(report, 201)
    }
}
