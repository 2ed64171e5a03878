/*
 * Wraps AttachmentsApi calls in cold flows of Resource states. Creating an attachment and
 * uploading a file each emit Loading first, then the Resource that safeCall builds, and run
 * upstream on the IO dispatcher. Deletion emits no Loading and ends with a single Success or an
 * Error built from the HTTP message and status code.
 */
package app.attachments

import extensions.toErrorCode
import app.network.safeCall
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import resource.Resource

class AttachmentsRepository(private val api: AttachmentsApi) {

    fun uploadAttachment(
        sectionName: String,
        requestBody: CreateAttachmentsRequest
    ): Flow<Resource<CreateAttachmentsResponse>> {
        return flow {
            emit(Resource.Loading(null))
            val response = safeCall { api.createAttachments(sectionName, requestBody) }
            emit(response)
        }.flowOn(Dispatchers.IO)
    }

    fun uploadFileToAWS(
        url: String,
        file: File,
        contentType: String?
    ): Flow<Resource<Any>> {
        return flow {
            // Loading carries a placeholder Any() because the flow's type is Resource<Any>.
            emit(Resource.Loading(Any()))
            val response = safeCall {
                val mediaType = contentType?.toMediaTypeOrNull()
                // OkHttp streams the file as the body when the request is sent rather than reading
                // it here. A null or unparseable content type leaves the media type null.
                val requestBody = file.asRequestBody(mediaType)
                api.uploadToUrl(url, requestBody)
            }
            emit(response)
        }.flowOn(Dispatchers.IO)
    }

    fun deleteAttachment(
        sectionName: String,
        attachmentIds: List<String>
    ): Flow<Resource<Any>> {
        return flow {
            // List.toString gives the bracketed form, so listOf("a", "b") is sent as "[a, b]" for
            // attachment_ids.
            val ids = attachmentIds.toString()
            val response = api.deleteAttachments(sectionName, ids)
            if (response.isSuccessful) {
                emit(Resource.Success(Any()))
            }
            if(!response.isSuccessful){
                emit(Resource.Error(Any(), message = response.raw().message.orEmpty(), code = toErrorCode(response.raw().code)))
            }
        }
    }
}
