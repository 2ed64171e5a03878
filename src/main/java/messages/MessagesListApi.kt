/*
 * Fetches a class's chat threads over Retrofit, with classId filling the path's placeholder.
 */
package messages

import com.branelor.rooms.message_thread.ui.models.ThreadUI
import retrofit2.http.GET
import retrofit2.http.Path

interface MessagesListApi {
    @GET("classes/{classId}/threads")
    suspend fun getThreads(@Path("classId") classId: String): List<ThreadUI>
}
