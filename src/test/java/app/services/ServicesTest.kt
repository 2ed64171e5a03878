/*
 * Runs the app's repositories against a local backend server. setUp points the stored base URL at
 * it, and tearDown stops it and clears the stored live feeds filter so no test sees another's.
 * Each test goes through the app graph, covering attachment create, upload and delete, a failing
 * delete carrying the server's message and code, group listing, creating and deleting, and paged
 * feed posts with a stored filter.
 */
package app.services

import app.provider.PreferenceStore
import app.settings.AppSettings
import backend.BackendServer
import com.branelor.somervillenj.App
import feed.source.RepositoryPostSource
import java.io.File
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resource.Resource
import app.attachments.CreateAttachmentsRequest

/** Attachments, groups and live feed posts through the app's graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val server = BackendServer()
    private lateinit var app: App

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as App
        AppSettings(app).baseUrl = server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
        PreferenceStore().liveFeedsFilterId = null
    }

    @Test
    fun attachmentIsCreatedUploadedAndDeleted() = runBlocking {
        val repository = app.graph.attachmentsRepository
        val created = repository.uploadAttachment("chat_threads", CreateAttachmentsRequest("a.txt", "text/plain"))
            .filter { it !is Resource.Loading }.first()
        val attachment = (created as Resource.Success).data!!
        val file = File.createTempFile("upload", ".txt").apply { writeText("hello") }
        val uploaded = repository.uploadFileToAWS(attachment.uploadUrl, file, "text/plain").toList()
        assertTrue(uploaded.first() is Resource.Loading && uploaded.last() is Resource.Success)
        // The create request is taken first, so the next one must be the upload: a PUT whose body
        // is the file's text.
        server.server.takeRequest()
        val put = server.server.takeRequest()
        assertEquals("PUT" to "hello", put.method to put.body.readUtf8())

        // att-1 already exists on the server; single() shows the delete emits one Success and no
        // Loading.
        val deleted = repository.deleteAttachment("chat_threads", listOf(attachment.id, "att-1")).toList()
        assertTrue(deleted.single() is Resource.Success)
    }

    @Test
    fun deleteWithAnUnknownIdCarriesTheServersMessageAndCode() = runBlocking {
        // The delete fails when one id is unknown, and the Error keeps the server's message and
        // code.
        val result = app.graph.attachmentsRepository.deleteAttachment("chat_threads", listOf("att-1", "nope")).toList().single()
        result as Resource.Error
        assertEquals("Unknown attachment: nope", result.message)
        assertEquals(5, result.code)
    }

    @Test
    fun groupsAreListedCreatedAndDeleted() = runBlocking {
        val rooms = app.graph.roomsRepository.get()
        assertEquals(listOf("Class parents", "Field trip"), rooms.groups().data!!.map { it.name })
        val group = rooms.createGroup("Choir").data!!
        assertEquals(listOf("Class parents", "Field trip", "Choir"), rooms.groups().data!!.map { it.name })
        assertEquals(group, rooms.deleteGroup(group.id).data)
        // Deleting the same id again gives Error with the server's message and code 5.
        val again = rooms.deleteGroup(group.id) as Resource.Error
        assertEquals("Unknown group: ${group.id}" to 5, again.message to again.code)
        // A new repository from get() sees two groups, so the deletion was made on the server.
        assertEquals(2, app.graph.roomsRepository.get().groups().data!!.size)
    }

    @Test
    fun feedPostsArriveInTwoPagesWithTheStoredFilter() = runBlocking {
        val pages = RepositoryPostSource(app.graph.feedRepository).observePosts().toList()
        assertTrue(pages.first() is Resource.Loading)
        // Two pages of 10 and 12 posts follow Loading, and the last says there are no more.
        assertEquals(listOf(10, 12), pages.drop(1).map { it.data!!.posts.size })
        assertFalse(pages.last().data!!.hasMore)

        // With filter 2 stored, page 1 holds only ids 3, 6, 9 and 12; tearDown clears the filter.
        PreferenceStore().liveFeedsFilterId = 2
        val filtered = app.graph.liveFeedsRepository.get().fetchLiveFeeds(1).data!!
        assertEquals(listOf(3L, 6L, 9L, 12L), filtered.liveFeeds.map { it.id })
    }
}
