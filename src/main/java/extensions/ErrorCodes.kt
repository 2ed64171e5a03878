/*
 * Sorts HTTP status codes into the app's error codes, checking exact codes before the 5xx range.
 * For example, 503 gives 4, 404 gives 5 and 302 gives 0.
 */
package extensions

/**
 * The app's error code for an HTTP status: 1 no answer (0, 408), 2 bad request (400, 422),
 * 3 not allowed (401, 403), 4 server error (5xx), 5 not found (404), 0 any other.
 */
fun toErrorCode(httpCode: Int): Int = when (httpCode) {
    0, 408 -> 1
    400, 422 -> 2
    401, 403 -> 3
    404 -> 5
    in 500..599 -> 4
    else -> 0
}
