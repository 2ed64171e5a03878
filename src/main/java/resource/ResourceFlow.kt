package resource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import java.io.IOException

/**
 * One server call as a flow: Loading, then Success with the body, or Error with the server's
 * message and code (or the connection's failure).
 */
fun <T> resourceFlow(call: suspend () -> Response<T>): Flow<Resource<T>> = flow {
    emit(Resource.Loading(null))
    val response = try {
        call()
    } catch (e: IOException) {
        emit(Resource.Error(message = e.message.orEmpty()))
        return@flow
    }
    emit(if (response.isSuccessful) Resource.Success(response.body()) else Resource.Error(message = response.message(), code = response.code()))
}
