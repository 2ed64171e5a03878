/*
 * Declares the forms API for Retrofit and wraps its two calls in cold flows, each emitting Loading
 * and then what safeCall returns.
 */
package formrepository

import formmodel.Form
import app.network.safeCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface FormsApi {
    @GET("forms/{id}")
    suspend fun form(@Path("id") id: String): Response<Form>

    @POST
    suspend fun submit(@Url url: String, @Body body: Map<String, @JvmSuppressWildcards Any>): Response<Any>
}

class FormsRepository(val api: FormsApi)

/** Loads the form [id]. */
class GetFormFlow(repository: FormsRepository, id: String) {
    @JvmField
    val flow: Flow<Resource<Form>> = flow {
        emit(Resource.Loading(null))
        emit(safeCall { repository.api.form(id) })
    }
}

/** Sends [body] to the form's [url]; the server answers with what it stored. */
class SubmitFormFlow(repository: FormsRepository, url: String, body: Map<String, Any>) {
    @JvmField
    val flow: Flow<Resource<Any>> = flow {
        emit(Resource.Loading(null))
        emit(safeCall { repository.api.submit(url, body) })
    }
}
