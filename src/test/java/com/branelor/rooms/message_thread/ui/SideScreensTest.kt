/*
 * Covers the screens reached from a thread: reporting a message, the member list and the
 * attachment list with downloads. open starts MainActivity on a named destination with one
 * argument in the extras, keeps the activity in ThreadTestSupport and returns the current fragment
 * cast to the caller's type. The server's SideRoutes records reports, and texts gathers every text
 * shown in a view tree so window-wide messages can be found. Tests check the report form's span,
 * counter, enabling and scrolling, the reason keys and closing only on Sent, member order, a
 * download into app files and a failed download's reset.
 */
package com.branelor.rooms.message_thread.ui

import adapters.AttachmentsAdapter
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import backend.SideRoutes
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.somervillenj.MainActivity
import com.branelor.somervillenj.R
import messagethread.MessagesThreadViewModel.ResultState
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SideScreensTest {
    private val t = ThreadTestSupport()
    /**
     * The first SideRoutes on the same server, where submitted reports are recorded.
     */
    private val side = t.server.routes.filterIsInstance<SideRoutes>().first()
    /**
     * The report target: a message id and its thread.
     */
    private val reported = MessageUI(id = "message-3", chatThreadId = "thread-1")

    @After
    fun stop() = t.shutdown()

    @Suppress("UNCHECKED_CAST")
    private fun <F : Fragment> open(screen: String, arg: Pair<String, Any>): F {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_SCREEN, screen).putExtras(bundleOf(arg))
        t.activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        t.idle()
        return t.current() as F
    }

    private fun destination() =
        (t.activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.currentDestination?.id

    /**
     * Depth first: a TextView gives its text, a ViewGroup its children's texts in order, any other
     * view nothing.
     */
    private fun texts(view: View): List<String> = (view as? TextView)?.let { listOf(it.text.toString()) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun reportWithReasonAndTextReachesTheServerAndCloses() {
        val b = open<ReportMessageFragment>("reportMessageFragment", "message" to reported).binding
        val reason = b.reasonText.text as Spanned
        // The reason text has exactly one coloured span, starting at offset 18.
        assertEquals(18, reason.getSpanStart(reason.getSpans(0, reason.length, ForegroundColorSpan::class.java).single()))
        // Submit is off until a reason is picked and text written, and stays on the screen under a long text
        assertFalse(b.submitButton.isEnabled)
        // The second button picks "bullying", as the next test shows.
        b.reasonGroup.getChildAt(1).performClick()
        // typing starts no timer thread of its own
        fun timers() = Thread.getAllStackTraces().keys.count { it.name.startsWith("Timer-") }
        val timers = timers()
        "Hi".forEach { b.etReport.append(it.toString()) }
        assertTrue(timers() <= timers)
        // 21 characters repeated 30 times gives 630, the count the counter shows.
        val text = "Please look at this.\n".repeat(30)
        b.etReport.setText(text)
        assertEquals("630/5000", b.charCounter.text.toString())
        // Enabling may follow the text change asynchronously, so it is awaited.
        t.await { b.submitButton.isEnabled }
        b.submitButton.requestRectangleOnScreen(Rect(0, 0, b.submitButton.width, b.submitButton.height), true)
        t.idle()
        val shown = Rect()
        // The button is on screen at its full height after the scroll request.
        assertTrue(b.submitButton.getGlobalVisibleRect(shown) && shown.height() == b.submitButton.height)
        b.submitButton.performClick()
        t.await { destination() != R.id.reportMessageFragment }
        // The server assigns the report id; the details are the whole typed text.
        assertEquals(mapOf("id" to "report-1", "messageId" to "message-3", "reason" to "bullying", "details" to text), side.reports.single())
    }

    @Test
    fun reasonsFollowTheButtonsAndOnlySentCloses() {
        val f = open<ReportMessageFragment>("reportMessageFragment", "message" to reported)
        // Clicking the four buttons in order yields these reason keys.
        val reasons = (0..3).map { f.binding.reasonGroup.getChildAt(it).performClick(); f.reportState.reason }
        assertEquals(listOf("inappropriate", "bullying", "spam", "other"), reasons)
        // An empty reason makes the submission end in Error and the screen stays.
        f.reportState.reason = ""
        f.binding.submitButton.performClick()
        t.await { f.getReportViewModel().reportResult.value == ResultState.Error }
        assertEquals(R.id.reportMessageFragment, destination())
        // Setting Sent by hand closes the screen, so closing depends only on that state.
        f.getReportViewModel().reportResult.value = ResultState.Sent
        t.idle()
        assertTrue(destination() != R.id.reportMessageFragment)
    }

    @Test
    fun membersAreStaffThenStudentsThenOthersByNameWithoutTheCurrentUser() {
        // The members screen opens through the toolbar menu item whose id is the members
        // destination.
        t.open(ThreadUI("thread-2", emptyList())).binding.toolbar.menu.performIdentifierAction(R.id.messagesThreadMembersFragment, 0)
        t.idle()
        val f = t.current() as MessagesThreadMembersFragment
        t.await { f.getMembersViewModel().members.value!!.isNotEmpty() }
        assertEquals(listOf("Pat Okafor", "Jamie Rivera", "Robin Castellanos", "Sam Chen", "Dana Brooks"),
            f.getMembersViewModel().members.value!!.map { it.fullName })
    }

    private fun holder(f: MessagesThreadAttachmentsFragment, position: Int): AttachmentsAdapter.AttachmentViewHolder {
        // Waits for all three attachment rows before a holder is read.
        t.await { f.binding.messagesThreadAttachments.childCount == 3 }
        return f.binding.messagesThreadAttachments.findViewHolderForAdapterPosition(position) as AttachmentsAdapter.AttachmentViewHolder
    }

    @Test
    fun attachmentsWithoutRemovedOnesAndADownloadIntoTheAppFiles() {
        val f = open<MessagesThreadAttachmentsFragment>("messagesThreadAttachmentsFragment", "threadId" to "thread-1")
        val button = holder(f, 0).binding.progressButton
        assertEquals(listOf("question.png", "worksheet.pdf", "lost-file.pdf"), f.attachmentsAdapter.currentList!!.map { it.name })
        button.performClick()
        t.await { "Download successful" in texts(t.activity.window.decorView) }
        // A short clock advance lets the posted icon change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertEquals(R.drawable.ic_download_done, shadowOf(button.drawable).createdFromResId)
        // The saved file under filesDir/attachments, named after the attachment, must equal the
        // seeded file byte for byte.
        assertArrayEquals(javaClass.getResource("/backend/seed/files/att-2")!!.readBytes(), File(f.requireContext().filesDir, "attachments/question.png").readBytes())
    }

    @Test
    fun aFailedDownloadShowsTheErrorAndItsRowResetsAfterTheErrorIcon() {
        val f = open<MessagesThreadAttachmentsFragment>("messagesThreadAttachmentsFragment", "threadId" to "thread-1")
        // Row 2 is the attachment whose download fails.
        val holder = holder(f, 2)
        holder.binding.progressButton.performClick()
        t.await { f.getString(R.string.error_message) in texts(t.activity.window.decorView) }
        // Rebinding with a payload of 2 clears the button's background at once; 200 ms later it is
        // back with the plain download icon.
        f.attachmentsAdapter.onBindViewHolder(holder, 2, mutableListOf(2))
        assertNull(holder.binding.progressButton.background)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertNotNull(holder.binding.progressButton.background)
        assertEquals(R.drawable.ic_download, shadowOf(holder.binding.progressButton.drawable).createdFromResId)
    }
}
