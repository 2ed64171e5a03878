/*
 * Fetches the current class's stream and course work pages through Retrofit and wraps each fetch
 * in a Resource flow. StreamsRepository only pairs the API with the settings' class id; each page
 * source hands pageFlow a request lambda, which the cold flow runs once per collection. A
 * collector sees Loading first, then Success with the page, or Error with the HTTP message and
 * status code. An I/O failure gives Error with code 0, and any other exception ends the flow.
 */
package repository

import app.settings.AppSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.StreamsPage
import resource.Resource
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.io.IOException

interface StreamsApi {
    @GET("classes/{classId}/stream")
    suspend fun getStream(
        @Path("classId") classId: String,
        @Query("pageToken") pageToken: String?,
        @Query("pageSize") pageSize: Int,
        @Query("streamType") streamType: String,
    ): StreamsPage

    @GET("classes/{classId}/coursework")
    suspend fun getCourseWork(
        @Path("classId") classId: String,
        @Query("pageToken") pageToken: String?,
        @Query("pageSize") pageSize: Int,
        @Query("filter") filter: String,
    ): StreamsPage
}

/** The current class's stream and course work, page by page. */
class StreamsRepository(val api: StreamsApi, private val settings: AppSettings) {
    /**
     * A getter, so every request reads the class id current at that moment.
     */
    val classId: String get() = settings.classId
}

/** Loading, then the page or the server's error. */
internal fun pageFlow(request: suspend () -> StreamsPage): Flow<Resource<StreamsPage>> = flow {
    emit(Resource.Loading(null))
    val result = try {
        Resource.Success(request())
    } catch (e: HttpException) {
        Resource.Error(null, e.message(), e.code())
    } catch (e: IOException) {
        Resource.Error(null, e.message.orEmpty())
    }
    emit(result)
}

/** A page of the stream, of every kind or only one (streamType). */
class StreamPageSource(repository: StreamsRepository, pageToken: String?, pageSize: Int, streamType: String) {
    /**
     * classId is read when the flow is collected, not when the source is built.
     */
    val flow = pageFlow { repository.api.getStream(repository.classId, pageToken, pageSize, streamType) }
}

/** A page of the class's course work, as the filter limits it. */
class CourseWorkPageSource(repository: StreamsRepository, pageToken: String?, pageSize: Int, filter: String) {
    val flow = pageFlow { repository.api.getCourseWork(repository.classId, pageToken, pageSize, filter) }
}
