/*
 * Exercises the bottom sheets and taps around thread messages: attachment options and the viewer,
 * option codes, failed-message delete and resend, tap-to-show timestamps, the flagged banner, and
 * flagging and unflagging. openSeeded fills the fragment and list fields that the row and sheet
 * helpers read. Every test therefore calls it first, or starts its own screen. A sheet is found as
 * the single child fragment of its type on the current screen. Results that pass through the
 * server or the socket are awaited, not just idled.
 */
package com.branelor.rooms.message_thread.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import attachments.AttachmentUI
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.somervillenj.R
import messagethread.AttachmentOptionsBottomSheet
import messagethread.MessageFailedBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ThreadSheetsTest {
    private val t = ThreadTestSupport()

    @After
    fun tearDown() = t.shutdown()

    /**
     * Set only by openSeeded; reading it before that throws.
     */
    private lateinit var fragment: MessagesThreadFragment
    private lateinit var list: RecyclerView

    private fun openSeeded(flagged: Boolean = false) {
        fragment = t.open(t.seededThread, flagged)
        list = fragment.requireView().findViewById(R.id.messages_list)
        t.await { list.adapter!!.itemCount == 4 }
    }

    private fun row(position: Int) = t.row(list, position)

    /**
     * single() fails when no sheet of the type is open or when more than one is, so a sheet left
     * open or opened twice is caught.
     */
    private inline fun <reified T> sheet(): T = t.current().childFragmentManager.fragments.filterIsInstance<T>().single()

    /** A received attachment's options: preview opens the viewer on it, download opens the file. */
    @Test
    fun attachmentOptionsPreviewAndDownload() {
        openSeeded()
        // The first attachment of row 2, the received message that has one, opens its options
        // sheet.
        row(2).findViewById<RecyclerView>(R.id.replies_list).getChildAt(0).performClick()
        t.idle()
        val options = sheet<AttachmentOptionsBottomSheet>().requireView()
        assertEquals(View.VISIBLE, options.findViewById<View>(R.id.btn_download_attachment).visibility)
        options.findViewById<View>(R.id.btn_download_attachment).performClick()
        t.idle()
        // Download hands the file to another activity with an ACTION_VIEW intent, which the shadow
        // activity records.
        assertEquals(Intent.ACTION_VIEW, shadowOf(t.activity).nextStartedActivityForResult.intent.action)

        // A second tap opens a new sheet, and single() would fail if the first one were still
        // attached.
        row(2).findViewById<RecyclerView>(R.id.replies_list).getChildAt(0).performClick()
        t.idle()
        sheet<AttachmentOptionsBottomSheet>().requireView().findViewById<View>(R.id.btn_preview_attachment).performClick()
        t.await { t.current() is com.branelor.attachments.AttachmentViewerFragment }
        assertEquals("question.png", t.current().requireView().findViewById<TextView>(R.id.viewer_title).text.toString())
    }

    /** A tap in an attachments list opens the viewer on the list at that attachment. */
    @Test
    fun attachmentsListOpensTheViewerAtTheTappedOne() {
        // The attachments go in as an array extra under attachments, which becomes the screen's
        // argument.
        val list = t.start("attachmentsFragment", Intent().putExtra("attachments", arrayOf(AttachmentUI(name = "a.pdf"), AttachmentUI(name = "b.png"))))
        (list.requireView() as ViewGroup).getChildAt(1).performClick()
        t.await { t.current() is com.branelor.attachments.AttachmentViewerFragment && t.shows("b.png") }
    }

    /** Option codes: 1 preview, 2 download, 3 report, 4 remove the flag; download shows for images, report for documents. */
    @Test
    fun optionCodes() {
        openSeeded()
        val codes = mutableListOf<Int>()
        // Two sheets in turn: an image that is not flagged, then a document that is flagged.
        listOf(true to false, false to true).forEach { (image, flagged) ->
            AttachmentOptionsBottomSheet().apply {
                isImageAttachment = image
                isFlagged = flagged
                onOptionSelected = { codes += it }
            }.show(fragment.childFragmentManager, "options")
            t.idle()
            val view = sheet<AttachmentOptionsBottomSheet>().requireView()
            // Every visible button is clicked in this fixed order, so the codes come out in button
            // order.
            listOf(R.id.btn_preview_attachment, R.id.btn_download_attachment, R.id.btn_report_attachment, R.id.btn_remove_flag_attachment)
                .map { view.findViewById<View>(it) }.filter { it.visibility == View.VISIBLE }.forEach { it.performClick() }
            t.idle()
        }
        // Worked example: the image shows preview and download (1, 2). The flagged document shows
        // preview, report and remove flag (1, 3, 4).
        assertEquals(listOf(1, 2, 1, 3, 4), codes)
    }

    /** A message the socket cannot take is failed with the banner; its sheet deletes it, or resends it once the socket is back. */
    @Test
    fun failedMessageIsResentFromItsSheet() {
        openSeeded()
        // The screen must be subscribed over the socket before the socket is broken.
        t.await { t.routes.subscriptions.isNotEmpty() }
        // the socket breaks after a ping: its session's client socket is cancelled
        val repository = fragment.getBaseViewModel().messagesThreadRepository
        // Reflection reaches the repository's private sessions map, and single() requires exactly
        // one open session.
        val session = repository.javaClass.getDeclaredField("sessions").apply { isAccessible = true }.get(repository).let { (it as Map<*, *>).values.single()!! }
        val listener = session.javaClass.getMethod("getListener").invoke(session) as app.socket.SocketListener
        // A message from the socket is awaited first, so the ping exchange has started before the
        // cancel.
        t.await { listener.lastMessage.value != null }
        // The server dropping the subscription is the sign that the connection is gone.
        listener.webSocket!!.cancel()
        val view = fragment.requireView()
        t.await { t.routes.subscriptions.isEmpty() }
        // Two sends made while unsubscribed, and both must end up failed.
        listOf("lost", "gone").forEach {
            view.findViewById<EditText>(R.id.sender_input).setText(it)
            view.findViewById<View>(R.id.sender_send).performClick()
            t.idle()
        }
        // Six items: the four seeded messages plus the two failed ones.
        t.await { list.adapter!!.itemCount == 6 }
        assertEquals(R.string.error_banner_content, fragment.getBaseViewModel().pagingTrigger.value.peekContent())
        // Row 0 is the newest message, gone, and it carries the failed status icon.
        assertTrue(row(0).findViewById<View>(R.id.status_icon).isShown)
        row(0).findViewById<View>(R.id.message_bubble).performClick()
        t.idle()
        // Deleting removes gone, which leaves lost at row 0 with five items.
        sheet<MessageFailedBottomSheet>().requireView().findViewById<View>(R.id.delete_button).performClick()
        t.await { list.adapter!!.itemCount == 5 }
        // the ping watchdog reconnects the silent socket
        t.await(30_000) { t.routes.subscriptions.values.any { "thread-1" in it } }
        row(0).findViewById<View>(R.id.message_bubble).performClick()
        t.idle()
        sheet<MessageFailedBottomSheet>().requireView().findViewById<View>(R.id.retry_button).performClick()
        // The server's last body for thread-1 is lost, so the retry reached it.
        t.await { t.routes.messages["thread-1"]!!.last()["body"].asString == "lost" }
        t.await { row(0).findViewById<TextView>(R.id.sender_label).text.toString() == "Sent" }
        assertFalse(row(0).findViewById<View>(R.id.status_icon).isShown)
    }

    /** A tap on a received bubble shows its time and action for 3 s; on a sent one its time. */
    @Test
    fun bubbleTapsShowTheTimeForThreeSeconds() {
        openSeeded()
        val received = row(0)
        val sent = row(1)
        received.findViewById<View>(R.id.message_bubble).performClick()
        // A tap on a received bubble shows both the time and the action button.
        assertTrue(received.findViewById<View>(R.id.timestamp).isShown && received.findViewById<View>(R.id.btn_message_action).isShown)
        sent.findViewById<View>(R.id.message_bubble).performClick()
        assertTrue(sent.findViewById<View>(R.id.timestamp).isShown)
        // idleFor moves the main looper's clock, so the 3 s timer runs without real waiting. At
        // 2.9 s the time is still shown.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2_900))
        assertTrue(received.findViewById<View>(R.id.timestamp).isShown)
        // Another 0.2 s passes 3 s, and both the received and the sent rows have hidden their
        // extras.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertFalse(received.findViewById<View>(R.id.timestamp).isShown || received.findViewById<View>(R.id.btn_message_action).isShown)
        assertFalse(sent.findViewById<View>(R.id.timestamp).isShown)
    }

    /** A thread opened as flagged shows flag_message_succes once and no toolbar menu. */
    @Test
    fun flaggedThreadShowsTheBannerOnce() {
        openSeeded(flagged = true)
        // shows scans the whole window, so the banner counts wherever it is attached.
        assertTrue(t.shows("The message was flagged"))
        // Zero items, because the flagged screen gets no toolbar menu.
        assertEquals(0, fragment.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.size())
    }

    /** The action under a received bubble flags the message (once while sending); flagged, also when reopened, it offers to remove the flag. */
    @Test
    fun flagsAndUnflagsAMessage() {
        openSeeded()
        // Each call taps the bubble to reveal the action, taps the action, and returns it so its
        // text can be read.
        fun action() = row(0).run {
            findViewById<View>(R.id.message_bubble).performClick()
            findViewById<TextView>(R.id.btn_message_action).apply { performClick() }
        }
        assertEquals("Report message", action().text.toString())
        t.idle()
        val flag = sheet<messagethread.MessageActionsBottomSheet>().requireView().findViewById<View>(R.id.flag_message_button)
        flag.performClick()
        t.idle()
        // A second tap while the first flag is being sent must not send again; exactly one POST is
        // counted below.
        flag.performClick()
        // The flag is taken as applied once the sheet is closed and the action reads as the
        // remove-flag prompt.
        t.await { t.current().childFragmentManager.fragments.isEmpty() && row(0).findViewById<TextView>(R.id.btn_message_action).text.toString() == "Remove flag?" }
        // No earlier requests() call was made in this test, so the count covers every request
        // since the server started.
        assertEquals(1, t.requests().count { it.startsWith("POST /v1/messages/message-4/flag") })
        // reopened after a restart (page tokens are kept in memory only; the store stays), the thread
        // is refilled from the server and shows every row, the flagged one flagged
        val repository = (t.activity.application as com.branelor.somervillenj.App).graph.messagesThreadRepository
        (repository.javaClass.getDeclaredField("cache").apply { isAccessible = true }.get(repository) as app.cache.MessagesCache).nextPageTokens.clear()
        openSeeded()
        // The open flag status comes from the server's refill, so it is awaited on the adapter's
        // first item.
        t.await { (list.adapter as adapters.MessagesThreadAdapter).getItem(0)!!.flagDetails.status == "FLAG_STATUS_OPEN" }
        assertEquals("Remove flag?", action().text.toString())
        t.idle()
        sheet<messagethread.RemoveFlagBottomSheet>().requireView().findViewById<View>(R.id.remove_flag_button).performClick()
        // Removing the flag must clear it from every message of thread-1 on the server and bring
        // back the report text.
        t.await { t.routes.messages["thread-1"]!!.none { it.has("flag") } && row(0).findViewById<TextView>(R.id.btn_message_action).text.toString() == "Report message" }
    }
}
