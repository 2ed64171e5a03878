/*
 * Retrofit declarations for chat threads, class members, message flags, attachments and reports.
 * Every call suspends and returns the raw Response, so the repository reads the status and error
 * body itself. A query argument passed as null is left out of the URL, which is how the newest
 * page of messages is requested.
 */
package app.api

import dto.CreateThreadRequest
import dto.FlagDTO
import dto.MessagesPage
import dto.ThreadDTO
import messagemodel.ThreadMembers
import member.Member
import report.ReportState
import attachments.AttachmentUI
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The chat threads' REST endpoints; messages themselves travel over the live socket. */
interface MessagesApi {

    /** A page of the thread's messages, newest first; pageToken null is the newest page. */
    @GET("v1/chat_threads/{threadId}/messages")
    suspend fun getMessages(
        @Path("threadId") threadId: String,
        @Query("page_token") pageToken: String?,
        @Query("page_size") pageSize: Int,
    ): Response<MessagesPage>

    /** The class's thread whose members are exactly the requester and these users (error code 5: none yet). */
    @GET("v1/classes/{classId}/chat_threads/find")
    suspend fun findThread(
        @Path("classId") classId: String,
        @Query("requester_id") requesterId: String,
        @Query("user_ids") userIds: String,
    ): Response<ThreadDTO>

    /**
     * The body is built by MessagesThreadRepository.createThread from the current user's id, the
     * member ids, the text and the attachments.
     */
    @POST("v1/classes/{classId}/chat_threads")
    suspend fun createThread(@Path("classId") classId: String, @Body request: CreateThreadRequest): Response<ThreadDTO>

    @GET("v1/classes/{classId}/members")
    suspend fun getMembers(@Path("classId") classId: String): Response<ThreadMembers>

    /**
     * Only the status could matter here; the repository launches this call and discards its
     * outcome.
     */
    @POST("v1/chat_threads/{threadId}/read")
    suspend fun markAsRead(@Path("threadId") threadId: String, @Query("user_id") userId: String): Response<Void>

    /**
     * Removes the server copy only; the repository deletes the local row itself before calling
     * this.
     */
    @DELETE("v1/messages/{messageId}")
    suspend fun deleteMessage(@Path("messageId") messageId: String): Response<Void>

    /**
     * The returned flag's id is what the repository stores on the message and what removeFlag
     * later takes.
     */
    @POST("v1/messages/{messageId}/flag")
    suspend fun flagMessage(@Path("messageId") messageId: String, @Query("user_id") userId: String): Response<FlagDTO>

    @DELETE("v1/message_flags/{flagId}")
    suspend fun removeFlag(@Path("flagId") flagId: String): Response<Void>

    @GET("v1/chat_threads/{threadId}/members")
    suspend fun getThreadMembers(@Path("threadId") threadId: String): Response<List<Member>>

    /**
     * Paged by page number, unlike messages, which are paged by token.
     */
    @GET("v1/chat_threads/{threadId}/attachments")
    suspend fun getThreadAttachments(
        @Path("threadId") threadId: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
    ): Response<List<AttachmentUI>>

    @POST("v1/messages/{messageId}/reports")
    suspend fun reportMessage(@Path("messageId") messageId: String, @Body report: ReportState): Response<Void>
}
