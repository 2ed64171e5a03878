package com.branelor.materials.documents.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.documents.ui.ActionDocumentsDetailToShare
import app.documents.ui.ActionDocumentsFragmentToDetail
import app.documents.ui.ActionDocumentsFragmentToShare
import app.documents.ui.DocumentsBottomSheetArgs
import app.documents.ui.DocumentsDetailFragmentArgs
import app.documents.ui.FileTypes
import app.settings.AppSettings
import backend.BackendServer
import com.branelor.materials.documents.provider.domain.DocumentsFile
import com.branelor.somervillenj.MainActivity
import com.branelor.somervillenj.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

    private val server = BackendServer()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun start() {
        AppSettings(RuntimeEnvironment.getApplication()).baseUrl = server.start()
    }

    @After
    fun stop() = server.shutdown()

    private fun waitFor(check: () -> Boolean) {
        repeat(200) { looper.idle(); if (check()) return; Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    /** The documents screen as the app opens it: MainActivity on the documents graph. */
    private fun open(): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra(MainActivity.EXTRA_SCREEN, "documentsFragment")).setup().get()

    private fun rows(fragment: DocumentsFragment): List<View> =
        fragment.binding.documentsList.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun nameOf(row: View) = (row.findViewById<TextView>(R.id.file_name) ?: row.findViewById(R.id.folder_name)).text.toString()

    private fun names(fragment: DocumentsFragment) = rows(fragment).map(::nameOf)

    private fun row(fragment: DocumentsFragment, name: String) = rows(fragment).first { nameOf(it) == name }

    @Test
    fun browseFoldersOpenFileSearchAndShare() {
        val activity = open()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val nav = host.navController
        val fragment = host.childFragmentManager.primaryNavigationFragment as DocumentsFragment
        waitFor { names(fragment) == listOf("Report cards", "Field trips", "Archive", "Class schedule", "Reading list") }

        row(fragment, "Report cards").performClick()
        waitFor { names(fragment) == listOf("Term 1 report", "Grades") }
        looper.idleFor(Duration.ofMillis(50))
        val tabs = fragment.binding.tabLayout
        assertEquals(listOf("Documents", "Report cards"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(1, tabs.selectedTabPosition)

        row(fragment, "Term 1 report").performClick()
        looper.idle()
        assertEquals(R.id.documentsDetailFragment, nav.currentDestination!!.id)
        assertEquals("Term 1 report", DocumentsDetailFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).file.name)
        nav.popBackStack()
        looper.idle()

        // the tab of the root goes back to it
        tabs.getTabAt(0)!!.select()
        waitFor { "Class schedule" in names(fragment) }
        fragment.searchMenuItem.expandActionView()
        fragment.searchView.setQuery("rep", false)
        looper.idle()
        looper.idleFor(Duration.ofMillis(800))
        waitFor { names(fragment) == listOf("Report cards", "Term 1 report") }

        row(fragment, "Term 1 report").findViewById<View>(R.id.share_button).performClick()
        looper.idle()
        assertEquals(R.id.documentsShareFragment, nav.currentDestination!!.id)
        val sheet = host.childFragmentManager.fragments.last() as DialogFragment
        sheet.requireView().findViewById<View>(R.id.share_button).performClick()
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://files.example.org/term1.pdf", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun fileIconFollowsTheExtensionInAnyCase() {
        val view = ImageView(RuntimeEnvironment.getApplication())
        mapOf("PDF" to R.drawable.ic_pdf, "gdrive" to R.drawable.ic_gdrive_color, "Html" to R.drawable.ic_attachment,
            "DocX" to R.drawable.ic_doc, "xls" to R.drawable.ic_xls, "JPG" to R.drawable.ic_image, "pptx" to R.drawable.ic_ppt,
            "mp4" to R.drawable.ic_media_file, "mp3" to R.drawable.ic_generic_file, "zip" to R.drawable.ic_generic_file
        ).forEach { (type, icon) ->
            FileTypes.setFileIcon(view, type)
            assertEquals(type, icon, shadowOf(view.drawable).createdFromResId)
        }
        FileTypes.setFileIcon(view, null)
        assertEquals(R.drawable.ic_generic_file, shadowOf(view.drawable).createdFromResId)
    }

    @Test
    fun searchWaitsFor3CharactersAnd800ms() {
        val fragment = (open().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment as DocumentsFragment
        waitFor { names(fragment).size == 5 }
        val requests = server.server.requestCount

        fragment.searchView.setQuery("re", false)
        assertNull(fragment.textChangeCountDownJob)
        fragment.searchView.setQuery("rep", false)
        looper.idle()
        looper.idleFor(Duration.ofMillis(799))
        val first = fragment.textChangeCountDownJob!!
        fragment.searchView.setQuery("repo", false)
        assertTrue(first.isCancelled)
        looper.idle()
        looper.idleFor(Duration.ofMillis(799))
        assertEquals(requests, server.server.requestCount)
        looper.idleFor(Duration.ofMillis(1))
        waitFor { names(fragment) == listOf("Report cards", "Term 1 report") }
        assertEquals(requests + 1, server.server.requestCount)
        assertEquals("/documents/search?q=repo", generateSequence { server.server.takeRequest(0, TimeUnit.SECONDS) }.last().path)

        fragment.searchView.setQuery("done", true)
        assertTrue(fragment.searchView.query.isEmpty())
        assertTrue(!fragment.searchMenuItem.isActionViewExpanded)
    }

    @Test
    fun detailAndShareCarryTheFile() {
        val file = DocumentsFile("d3", "Term 1 report", "PDF", "https://files.example.org/term1.pdf")
        assertEquals(R.id.action_documentsFragment_to_documentsDetailFragment, ActionDocumentsFragmentToDetail(file).actionId)
        assertEquals(R.id.action_documentsFragment_to_documentsShareFragment, ActionDocumentsFragmentToShare(file).actionId)
        assertEquals(R.id.action_documentsDetailFragment_to_documentsShareFragment, ActionDocumentsDetailToShare(file).actionId)
        assertEquals(file, DocumentsDetailFragmentArgs.fromBundle(ActionDocumentsFragmentToDetail(file).arguments).file)
        assertEquals(file, DocumentsBottomSheetArgs.fromBundle(ActionDocumentsFragmentToShare(file).arguments).file)
        assertEquals(file, DocumentsBottomSheetArgs.fromBundle(ActionDocumentsDetailToShare(file).arguments).file)
        val missing = runCatching { DocumentsDetailFragmentArgs.fromBundle(android.os.Bundle()) }.exceptionOrNull()
        assertEquals("Required argument \"file\" is missing and does not have an android:defaultValue", missing!!.message)
    }
}
