/*
 * Robolectric tests of how StreamsDataSource turns a StreamsPage into FeedItemUI rows: dates,
 * overdue flags, submission and completion codes, point strings and attachment URLs. The API
 * behind the real StreamsRepository is a proxy whose every method throws, so all of this mapping
 * has to work without a request. items parses item JSON strings into one page with Gson and runs
 * toUiModels on it. work and quiz build course work and assessment items with just the fields each
 * test varies.
 */
package pagination

import app.settings.AppSettings
import attachments.AttachmentsUIDataMapper
import feed.ui.AttachmentUIMapper
import feed.ui.FeedItemUI
import feed.ui.PostFilter
import kotlinx.coroutines.runBlocking
import model.StreamsPage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.StreamsApi
import repository.StreamsRepository
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class StreamsDataSourceTest {

    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StreamsApi::class.java)) { _, _, _ -> error("no requests") } as StreamsApi
    private val source = StreamsDataSource(
        StreamsRepository(api, AppSettings(RuntimeEnvironment.getApplication())),
        AttachmentUIMapper(AttachmentsUIDataMapper()), PostFilter.ALL_POSTS
    )

    /**
     * The items are joined into one page body; for example, strings a and b give {"items":[a,b]},
     * which is mapped as a fetched page would be.
     */
    private fun items(vararg json: String) = source.toUiModels(
        com.google.gson.Gson().fromJson("""{"items":[${json.joinToString(",")}]}""", StreamsPage::class.java)
    )

    private fun work(due: String, turnedIn: Boolean, state: String) =
        """{"type":"COURSE_WORK","author":{},"content":{"id":"c","dueDate":"$due","submission":{"turnedIn":$turnedIn,"state":"$state"}}}"""

    private fun quiz(end: String, completedAt: String, state: String) =
        """{"type":"ASSESSMENT","author":{},"content":{"id":"q","endDate":"$end","totalPoints":20,"questionCount":10,"completion":{"completedAt":"$completedAt","score":17.5,"state":"$state"}}}"""

    @Test
    fun dateIsShortMonthDayAndTimeOrUnknown() {
        // Fixing the locale and zone keeps the expected text stable: 15:04 in UTC prints as 3:04
        // PM under the US month MAR.
        Locale.setDefault(Locale.US)
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // The third time has fractional seconds and a +01:00 offset, and the test expects it to
        // give the same fallback as an item with no time at all.
        val (dated, undated, bad) = items(
            """{"type":"ANNOUNCEMENT","author":{"firstName":"Ann","lastName":"Lee"},"content":{"creationTime":"2024-03-05T15:04:00Z"}}""",
            """{"type":"ANNOUNCEMENT","author":{},"content":{}}""",
            """{"type":"ANNOUNCEMENT","author":{},"content":{"creationTime":"2024-03-05T15:04:00.123+01:00"}}"""
        ).map { it as FeedItemUI.AnnouncementUI }
        assertEquals("MAR 5 | 3:04 PM", dated.date)
        assertEquals("Ann Lee", dated.author.name)
        assertEquals("UNKNOWN | ", undated.date)
        assertEquals("UNKNOWN | ", bad.date)
    }

    @Test
    fun overdueAndActionCodesOfAssignments() {
        val rows = items(
            work("2020-01-01T00:00:00Z", false, "CREATED"), work("2020-01-01T00:00:00Z", true, "TURNED_IN"),
            work("2099-01-01T00:00:00Z", false, "RETURNED"), work("", false, "UNRECOGNIZED")
        ).map { it as FeedItemUI.AssignmentUI }
        // Only the past due date with nothing turned in counts as overdue. A turned-in item, a
        // future date and an empty date do not.
        assertEquals(listOf(true, false, false, false), rows.map { it.isOverdue })
        // The codes pair with the states in order: CREATED 1, RETURNED 2, TURNED_IN 3,
        // UNRECOGNIZED 4.
        assertEquals(listOf(1, 3, 2, 4), rows.map { it.submission.action })
        // The string form shows the first row's code as TURN_IN, with the submission id that the
        // JSON leaves out shown as empty.
        assertEquals("AssignmentSubmissionUI(submissionId=, action=TURN_IN)", rows[0].submission.toString())
    }

    @Test
    fun overdueCompletionCodesAndPointsOfAssessments() {
        val rows = items(
            quiz("2020-01-01T00:00:00Z", "", "PENDING"), quiz("2020-01-01T00:00:00Z", "2019-12-01T00:00:00Z", "COMPLETED"),
            quiz("2099-01-01T00:00:00Z", "", "ABSENT"), quiz("2099-01-01T00:00:00Z", "", "OVERDUE")
        ).map { it as FeedItemUI.AssessmentUI }
        // Only the past end date with no completion is overdue. The item completed before its end
        // is not, and neither is the future one marked OVERDUE.
        assertEquals(listOf(true, false, false, false), rows.map { it.isOverdue })
        // States map in order: PENDING 1, COMPLETED 2, ABSENT 3, OVERDUE 4.
        assertEquals(listOf(1, 2, 3, 4), rows.map { it.submissionStatus })
        // Numbers come back as text: whole values such as 20 and 10 carry no decimal part, and the
        // score keeps its 17.5.
        assertEquals(listOf("20", "17.5", "10"), rows[0].let { listOf(it.maxPoints, it.grade, it.questionCount) })
    }

    @Test
    fun linkIdsResolvedForDriveFilesOnly() = runBlocking {
        val announcement = items(
            """{"type":"ANNOUNCEMENT","author":{},"content":{"attachments":[{"name":"a.pdf","url":"http://x/a.pdf"}],"links":[{"title":"Map","fileId":"d9"},{"title":"Site","url":"http://x/site"}]}}"""
        )
        val urls = source.processUIListedElements(announcement).single().attachments.map { it.url }
        // Attachments come first, then links in their order. A link with a fileId becomes a Drive
        // open URL for that id, and a link with a url keeps it.
        assertEquals(listOf("http://x/a.pdf", "https://drive.google.com/open?id=d9", "http://x/site"), urls)
    }
}
