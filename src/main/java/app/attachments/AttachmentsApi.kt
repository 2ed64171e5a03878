/*
 * Declares the Retrofit endpoints for attachments: a PUT of a raw body to any absolute URL, plus
 * creating and deleting attachments under a section path. Each returns the raw Response, so
 * callers check the status.
 */
package app.attachments

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface AttachmentsApi {

    @PUT
    suspend fun uploadToUrl(@Url url: String, @Body requestBody: RequestBody): Response<Void>

    @POST("v1/{sectionName}/attachments")
    suspend fun createAttachments(
        @Path("sectionName") sectionName: String,
        @Body requestBody: CreateAttachmentsRequest
    ): Response<CreateAttachmentsResponse>

    @DELETE("v1/{sectionName}/attachments")
    suspend fun deleteAttachments(
        @Path("sectionName") sectionName: String,
        @Query("attachment_ids") attachmentIds: String
    ): Response<Void>
}
