/*
 * Error's defaults, no data, an empty message and code 0, are what an error without an HTTP status
 * carries.
 */
package resource

/** A value on its way from a source: loading, arrived, or failed with the server's message and code. */
sealed class Resource<out T>(open val data: T?) {
    class Loading<out T>(override val data: T?) : Resource<T>(data)
    class Success<out T>(override val data: T?) : Resource<T>(data)
    class Error<out T>(override val data: T? = null, val message: String = "", val code: Int = 0) : Resource<T>(data)
}
