/*
 * Two Retrofit endpoints for the documents tree and two cold flows over them. Each collection
 * emits Loading with no data and then one safeCall result, so every new collector sends the
 * request again.
 */
package app.documents.repository

import com.branelor.materials.documents.provider.domain.DocumentsFolder
import app.network.safeCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Both endpoints answer with a DocumentsFolder, so SearchResultMapper can turn either answer into
 * rows.
 */
interface DocumentsApi {
    @GET("documents/folders/{id}")
    suspend fun folder(@Path("id") id: String): Response<DocumentsFolder>

    /** The folders and files whose names hold [query], as one folder. */
    @GET("documents/search")
    suspend fun search(@Query("q") query: String): Response<DocumentsFolder>
}

class DocumentsRepository(val api: DocumentsApi) {

    /** The folder [id] with its folders and files. */
    fun folder(id: String): Flow<Resource<DocumentsFolder>> = flow {
        emit(Resource.Loading(null))
        emit(safeCall { api.folder(id) })
    }
}

/** A search of all documents for [query]. */
class DocumentsSearchResource(repository: DocumentsRepository, query: String) {
    /**
     * Built once with its query; collecting it again repeats the same search.
     */
    val flow: Flow<Resource<DocumentsFolder>> = flow {
        emit(Resource.Loading(null))
        emit(safeCall { repository.api.search(query) })
    }
}
