/*
 * Stateless, and a failure's data is always null. MessagesThreadRepository passes every converted
 * answer through map.
 */
package app.network

import extensions.toErrorCode
import resource.Resource

/** Turns a server answer into a Resource: its body on success, the server's message and the app's code on failure. */
class ResponseMapper {
    fun <T> map(response: Response<T>): Resource<T> =
        if (response.isSuccessful) Resource.Success(response.body)
        else Resource.Error(null, response.message, toErrorCode(response.status))
}
