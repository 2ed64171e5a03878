/*
 * Only IOException is caught, so any other exception reaches the caller. Unlike Response.from, the
 * error message here is the status line's, not the error body's.
 */
package app.network

import extensions.toErrorCode
import java.io.IOException
import resource.Resource
import retrofit2.Response

/**
 * Runs one Retrofit call: Success with the body, or Error with the server's message and the
 * app's code for its status; a server that cannot be reached gives code toErrorCode(0).
 */
suspend fun <T> safeCall(block: suspend () -> Response<T>): Resource<T> = try {
    val response = block()
    if (response.isSuccessful) Resource.Success(response.body())
    else Resource.Error(null, response.message(), toErrorCode(response.code()))
} catch (e: IOException) {
    Resource.Error(null, e.message.orEmpty(), toErrorCode(0))
}
