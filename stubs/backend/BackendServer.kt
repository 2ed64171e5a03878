// Stand-in for the app's backend, which is not to be had here: one small server on 127.0.0.1 (okhttp's
// mockwebserver with a Dispatcher) that keeps its data in memory, seeded from the JSON files in
// stubs/backend/seed, and computes each answer from the request and what it holds.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

/** One area's endpoints: answers the requests it knows, null for the others. */
interface Routes {
    fun dispatch(request: RecordedRequest, path: String, query: Map<String, String>): MockResponse?
}

class BackendServer {

    val server = MockWebServer()

    /** Each area's routes, asked in turn. */
    val routes: List<Routes> = ThreadRoutes().let { listOf(ClassRoutes(it), DocsRoutes(), SideRoutes(it), ServicesRoutes(), it) }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the base URL the app's settings take. */
    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
                val query = url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() }
                for (route in routes) {
                    route.dispatch(request, url.encodedPath, query)?.let { return it }
                }
                return error(404, "No route for ${request.method} ${url.encodedPath}")
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return server.url("/").toString()
    }

    fun shutdown() = server.shutdown()

    companion object {
        val gson = Gson()

        fun json(body: Any?, code: Int = 200): MockResponse =
            MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

        fun error(code: Int, message: String): MockResponse =
            MockResponse().setResponseCode(code).setStatus("HTTP/1.1 $code $message")
                .setHeader("Content-Type", "application/json").setBody(gson.toJson(mapOf("message" to message)))

        /** Reads stubs/backend/seed/<name>.json from the class path. */
        fun seed(name: String): JsonElement =
            BackendServer::class.java.getResourceAsStream("/backend/seed/$name.json")!!.reader().use { JsonParser.parseReader(it) }
    }
}
