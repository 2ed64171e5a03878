/*
 * Drives the documents screen of MainActivity under Robolectric against a local BackendServer,
 * whose address goes into AppSettings before each test. Each UI test opens the activity on the
 * documents destination, takes the NavHostFragment and its primary DocumentsFragment, then polls
 * the main looper until the root list shows five rows. Rows are read from the RecyclerView's
 * attached children and named by their file or folder title, so assertions see only what is laid
 * out. The tests walk folders and tabs, open detail and share, time the search debounce and its
 * ordering, check the icon chosen per file type, and check that the navigation argument classes
 * carry a file.
 */
package com.branelor.materials.documents.ui

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.documents.ui.*
import app.settings.AppSettings
import backend.BackendServer
import com.branelor.materials.documents.provider.domain.DocumentsFile
import com.branelor.somervillenj.MainActivity
import com.branelor.somervillenj.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DocumentsTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own server and its
     * own request count.
     */
    private val server = BackendServer()
    /**
     * A getter, so each use asks Robolectric for the main looper's shadow; idle() runs what is
     * queued now, and idleFor() also moves the clock, which lets debounce tests pass time without
     * sleeping.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var host: NavHostFragment
    private lateinit var fragment: DocumentsFragment

    @Before
    fun start() {
        // start() returns the base URL to call, and setting it before any activity is built sends
        // even the first load to this server.
        AppSettings(RuntimeEnvironment.getApplication()).baseUrl = server.start()
    }

    @After
    fun stop() = server.shutdown()

    private fun waitFor(check: () -> Boolean) {
        // Up to 200 passes 20 ms apart, about four seconds: each pass first runs the main looper
        // so results posted from network threads get handled, then checks; the real sleep gives
        // that background work time.
        repeat(200) { looper.idle(); if (check()) return; Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    private fun open(): MainActivity {
        // EXTRA_SCREEN names the destination MainActivity starts on.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_SCREEN, "documentsFragment")).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        fragment = host.childFragmentManager.primaryNavigationFragment as DocumentsFragment
        // Every test then starts from the loaded root listing of five entries, three folders and
        // two files.
        waitFor { names().size == 5 }
        return activity
    }

    /**
     * Only attached children count, so a row scrolled off screen would be missing from the result.
     */
    private fun rows() = fragment.binding.documentsList.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /**
     * Files and folders use different row layouts; file_name is tried first and folder_name is the
     * fallback.
     */
    private fun nameOf(row: View) = (row.findViewById<TextView>(R.id.file_name) ?: row.findViewById(R.id.folder_name)).text.toString()

    private fun names() = rows().map(::nameOf)

    /**
     * first() throws when no laid-out row has that name, which fails the test.
     */
    private fun row(name: String) = rows().first { nameOf(it) == name }

    @Test
    fun browseFoldersOpenFileSearchAndShare() {
        val activity = open()
        val nav = host.navController
        assertEquals(listOf("Report cards", "Field trips", "Archive", "Class schedule", "Reading list"), names())

        row("Report cards").performClick()
        waitFor { names() == listOf("Term 1 report", "Grades") }
        // Moves the clock a little so work posted with a short delay runs before the tabs are
        // read.
        looper.idleFor(Duration.ofMillis(50))
        val tabs = fragment.binding.tabLayout
        // The tabs act as a path: the root tab first, then one per opened folder.
        assertEquals(listOf("Documents", "Report cards"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(1, tabs.selectedTabPosition)

        row("Term 1 report").performClick()
        looper.idle()
        assertEquals(R.id.documentsDetailFragment, nav.currentDestination!!.id)
        assertEquals("Term 1 report", DocumentsDetailFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).file.name)
        nav.popBackStack()
        looper.idleFor(Duration.ofMillis(50))
        // Coming back from detail keeps the folder's tab selected.
        assertEquals(1, fragment.binding.tabLayout.selectedTabPosition)

        fragment.binding.tabLayout.getTabAt(0)!!.select()
        waitFor { "Class schedule" in names() }
        fragment.searchMenuItem.expandActionView()
        fragment.searchView.setQuery("rep", false)
        looper.idle()
        // idle() runs the text change, then 800 ms on the clock lets the debounced search go out.
        looper.idleFor(Duration.ofMillis(800))
        // Search results mix a folder and a file from inside another folder.
        waitFor { names() == listOf("Report cards", "Term 1 report") }

        row("Term 1 report").findViewById<View>(R.id.share_button).performClick()
        looper.idle()
        assertEquals(R.id.documentsShareFragment, nav.currentDestination!!.id)
        (host.childFragmentManager.fragments.last() as DialogFragment).requireView().findViewById<View>(R.id.share_button).performClick()
        // The share dialog starts a chooser; its EXTRA_INTENT holds the send intent, whose
        // EXTRA_TEXT must be the file's address.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://files.example.org/term1.pdf", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun fileIconFollowsTheExtensionInAnyCase() {
        val view = ImageView(RuntimeEnvironment.getApplication())
        // Case does not matter, as "PDF", "Html" and "DocX" show; html falls to the attachment
        // icon and mp3 to the generic icon.
        mapOf("PDF" to R.drawable.ic_pdf, "gdrive" to R.drawable.ic_gdrive_color, "Html" to R.drawable.ic_attachment,
            "DocX" to R.drawable.ic_doc, "xls" to R.drawable.ic_xls, "JPG" to R.drawable.ic_image, "pptx" to R.drawable.ic_ppt,
            "mp4" to R.drawable.ic_media_file, "mp3" to R.drawable.ic_generic_file
        ).forEach { (type, icon) ->
            FileTypes.setFileIcon(view, type)
            // The type is the assertion message, so a failure names the case.
            assertEquals(type, icon, shadowOf(view.drawable).createdFromResId)
        }
    }

    @Test
    fun searchWaitsFor3CharactersAnd800msThenSubmitCollapses() {
        open()
        val requests = server.server.requestCount
        // Two characters are too few, so no countdown job starts.
        fragment.searchView.setQuery("re", false)
        assertNull(fragment.textChangeCountDownJob)
        fragment.searchView.setQuery("rep", false)
        looper.idle()
        // 799 ms after "rep" the countdown is still pending.
        looper.idleFor(Duration.ofMillis(799))
        val first = fragment.textChangeCountDownJob!!
        // A further change cancels the pending job and starts a new one.
        fragment.searchView.setQuery("repo", false)
        assertTrue(first.isCancelled)
        looper.idle()
        looper.idleFor(Duration.ofMillis(799))
        // No request yet 799 ms after "repo", so the window counts from the last change, not the
        // first.
        assertEquals(requests, server.server.requestCount)
        // The one millisecond that completes 800 ms sends the search.
        looper.idleFor(Duration.ofMillis(1))
        waitFor { names() == listOf("Report cards", "Term 1 report") }
        // takeRequest with a zero timeout returns null once the queue is drained, ending the
        // sequence, so last() is the newest request: the search for "repo".
        assertEquals("/documents/search?q=repo", generateSequence { server.server.takeRequest(0, TimeUnit.SECONDS) }.last().path)

        fragment.searchMenuItem.expandActionView()
        fragment.searchView.setQuery("repo", true)
        // Submitting clears the query and collapses the search item.
        assertTrue(fragment.searchView.query.isEmpty() && !fragment.searchMenuItem.isActionViewExpanded)
        // the open folder's tab leaves the search rows
        fragment.binding.tabLayout.getTabAt(0)!!.view.performClick()
        waitFor { names().size == 5 }
    }

    @Test
    fun aLateSearchLeavesTheRowsOfTheNextOne() {
        open()
        val routes = server.server.dispatcher
        // Wraps the existing routes so every answer still comes, but the "rep" answer's headers
        // wait one second.
        server.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                routes.dispatch(request).apply { if (request.path!!.endsWith("q=rep")) setHeadersDelay(1, TimeUnit.SECONDS) }
        }
        // The "rep" search goes out first and "arch" 800 ms later, so the "rep" answer arrives
        // after the "arch" one.
        for (query in listOf("rep", "arch")) {
            fragment.searchView.setQuery(query, false)
            looper.idle()
            looper.idleFor(Duration.ofMillis(800))
        }
        waitFor { names() == listOf("Archive") }
        // past the late answer and the list's diff of it
        repeat(100) { Thread.sleep(20); looper.idle() }
        assertEquals(listOf("Archive"), names())
    }

    @Test
    fun detailAndShareCarryTheFile() {
        val file = DocumentsFile("d3", "Term 1 report", "PDF", "https://files.example.org/term1.pdf")
        // Each generated action stores the file where its target's Args class reads it.
        assertEquals(file, DocumentsDetailFragmentArgs.fromBundle(ActionDocumentsFragmentToDetail(file).arguments).file)
        assertEquals(file, DocumentsBottomSheetArgs.fromBundle(ActionDocumentsFragmentToShare(file).arguments).file)
        assertEquals(file, DocumentsBottomSheetArgs.fromBundle(ActionDocumentsDetailToShare(file).arguments).file)
        // With no file in the bundle, fromBundle throws IllegalArgumentException because the
        // argument is required.
        assertThrows(IllegalArgumentException::class.java) { DocumentsDetailFragmentArgs.fromBundle(Bundle()) }
    }
}
