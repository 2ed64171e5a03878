/*
 * An app-side copy of a Retrofit response. from reads the error body once and prefers its message
 * field, and isSuccessful accepts any 2xx status.
 */
package app.network

import com.google.gson.Gson
import com.google.gson.JsonObject

/** A server answer as the repository keeps it: the HTTP status, the body, and the server's message. */
class Response<T>(val status: Int, val body: T?, val message: String) {

    val isSuccessful: Boolean
        get() = status in 200..299

    companion object {
        /** The message is the one in the server's {"message": ...} error body, else the status line's. */
        fun <T> from(response: retrofit2.Response<T>): Response<T> {
            // Reading errorBody consumes it. A body that does not parse as a JSON object is
            // ignored, and the status line's message is used instead.
            val error = response.errorBody()?.string()
                ?.let { runCatching { Gson().fromJson(it, JsonObject::class.java) }.getOrNull() }
            return Response(response.code(), response.body(), error?.get("message")?.asString ?: response.message())
        }
    }
}
