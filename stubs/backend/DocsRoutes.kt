// Part of the backend stand-in (see BackendServer.kt): documents and forms.
package backend

import backend.BackendServer.Companion.error
import backend.BackendServer.Companion.json
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.Collections

/**
 * Documents: a folder with its folders and files, a search of all names; forms by id, and the
 * answers sent to a form, kept as received (or refused while [refuseSubmissions] is set).
 */
class DocsRoutes : Routes {

    private val seed = BackendServer.seed("docs").asJsonObject
    private val folders = seed.getAsJsonArray("folders").map { it.asJsonObject }
    private val files = seed.getAsJsonArray("files").map { it.asJsonObject }
    private val forms = seed.getAsJsonArray("forms").associateBy { it.asJsonObject["id"].asString }

    /** The bodies received, per form id, in order. */
    val submissions: MutableList<Pair<String, JsonElement>> = Collections.synchronizedList(mutableListOf())

    @Volatile
    var refuseSubmissions = false

    override fun dispatch(request: RecordedRequest, path: String, query: Map<String, String>): MockResponse? {
        val parts = path.trim('/').split('/')
        return when {
            request.method == "GET" && parts.size == 3 && parts[0] == "documents" && parts[1] == "folders" -> folder(parts[2])
            request.method == "GET" && path == "/documents/search" -> search(query["q"].orEmpty())
            request.method == "GET" && parts.size == 2 && parts[0] == "forms" ->
                forms[parts[1]]?.let { json(it) } ?: error(404, "No form ${parts[1]}")
            request.method == "POST" && parts.size == 3 && parts[0] == "forms" && parts[2] == "submissions" -> submit(parts[1], request)
            else -> null
        }
    }

    private fun folder(id: String): MockResponse {
        val folder = folders.firstOrNull { it["id"].asString == id } ?: return error(404, "No folder $id")
        return json(listing(folder["id"].asString, folder["name"].asString,
            folders.filter { it["parent"]?.takeUnless { p -> p.isJsonNull }?.asString == id },
            files.filter { it["folder"].asString == id }))
    }

    private fun search(q: String): MockResponse =
        json(listing("search", q, folders.filter { it["name"].asString.contains(q, true) }, files.filter { it["name"].asString.contains(q, true) }))

    private fun listing(id: String, name: String, folders: List<JsonObject>, files: List<JsonObject>) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
        add("folders", JsonArray().apply { folders.forEach { add(JsonObject().apply { add("id", it["id"]); add("name", it["name"]) }) } })
        add("files", JsonArray().apply { files.forEach { add(it) } })
    }

    private fun submit(formId: String, request: RecordedRequest): MockResponse {
        if (formId !in forms) return error(404, "No form $formId")
        if (refuseSubmissions) return error(422, "Submissions are closed")
        val body = JsonParser.parseString(request.body.readUtf8())
        submissions += formId to body
        return json(JsonObject().apply { addProperty("form", formId); add("submission", body) }, 201)
    }
}
