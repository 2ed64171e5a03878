/*
 * Checks the thread screen's display rules. These cover how message rows are grouped and typed,
 * how a resolved flag restyles a bubble, and that a rebound row carries nothing over. They also
 * cover how finding a thread branches on error codes, how a network response is mapped, and how
 * the header counts the names its ellipsis hides. Most tests open the screen through
 * ThreadTestSupport, wait for the message list to fill, and read rows scrolled into view. The
 * collector, mapper and header tests instead build those objects directly and feed them values.
 */
package com.branelor.rooms.message_thread.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.View.MeasureSpec
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.Response
import app.repository.MappingFunction
import androidx.recyclerview.widget.RecyclerView
import com.branelor.rooms.message_thread.ui.header.ChatHeaderTextView
import com.branelor.rooms.message_thread.ui.models.RecipientUI
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.somervillenj.App
import com.branelor.somervillenj.R
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.runBlocking
import messagethread.FindChatThreadCollector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ThreadRulesTest {
    private val t = ThreadTestSupport()

    @After
    fun tearDown() = t.shutdown()

    /**
     * Waits until the adapter holds exactly count items, so any row read afterwards belongs to a
     * fully loaded list.
     */
    private fun open(thread: ThreadUI, count: Int): RecyclerView {
        val list = t.open(thread).requireView().findViewById<RecyclerView>(R.id.messages_list)
        t.await { list.adapter!!.itemCount == count }
        return list
    }

    private fun RecyclerView.row(position: Int) = t.row(this, position)

    /** Sender details show on the first (oldest) row of a sender's run; own messages are the sent type. */
    @Test
    fun senderGroupingAndViewTypes() {
        val list = open(t.seededThread, 4)
        val rows = (0..3).map { list.row(it) }
        // View type 1 marks the sent row at position 1, and the received rows are type 0.
        assertEquals(listOf(0, 1, 0, 0), (0..3).map { list.adapter!!.getItemViewType(it) })
        for (i in listOf(0, 3)) {
            assertEquals(View.VISIBLE, rows[i].findViewById<View>(R.id.avatar).visibility)
            assertEquals(View.VISIBLE, rows[i].findViewById<View>(R.id.sender_name).visibility)
        }
        // Row 2 continues the run that row 3 opens. INVISIBLE keeps its avatar's space, while GONE
        // removes its name.
        assertEquals(View.INVISIBLE, rows[2].findViewById<View>(R.id.avatar).visibility)
        assertEquals(View.GONE, rows[2].findViewById<View>(R.id.sender_name).visibility)
    }

    /** A resolved flag gives the bubble the white background and its resolution text, and allows no action on a tap. */
    @Test
    fun resolvedFlagBackgroundAndNoAction() {
        // With no item animator, a changed row is rebound in the same view, so the bubble held
        // below is the one that changes.
        val list = open(ThreadUI("thread-2", emptyList()), 1).apply { itemAnimator = null }
        val row = list.row(0)
        // known only by its id, the thread gets its members for the header
        t.await { t.current().requireView().findViewById<ChatHeaderTextView>(R.id.header).thread?.members?.size == 6 }
        val bubble = row.findViewById<View>(R.id.message_bubble)
        assertEquals(Color.WHITE, (bubble.background as ColorDrawable).color)
        assertEquals("Reported Message resolved on 2024-05-04", row.findViewById<TextView>(R.id.message_text).text.toString())
        bubble.performClick()
        // With a resolved flag, a tap shows no timestamp, unlike a tap on other received bubbles.
        assertFalse(row.findViewById<View>(R.id.timestamp).isShown)
        // its flag removed, the same row gets the layout's bubble back
        (t.current() as MessagesThreadFragment).getBaseViewModel().removeFlag("flag-20")
        // Awaited, because the removal reaches the row through the store on another thread.
        t.await { bubble.background !is ColorDrawable }
        // an unresolved message keeps the layout's bubble
        assertFalse(open(t.seededThread, 4).row(0).findViewById<View>(R.id.message_bubble).background is ColorDrawable)
    }

    /** A row bound again, in place or reused for another message, keeps nothing of its last binding. */
    @Test
    fun reboundRowsKeepNothingOfTheirLastBinding() {
        val list = open(t.seededThread, 4).apply { itemAnimator = null }
        // the sent row fails, then is sent: the layout's anchors are back, its attachments' spacing added once
        val dao = (t.current() as MessagesThreadFragment).getBaseViewModel().messagesThreadRepository.messageDao
        // The label is read once, so the loop checks that the same view is updated on each rebind.
        val label = list.row(1).findViewById<TextView>(R.id.sender_label)
        for ((status, text) in listOf(2 to "Not sent", 3 to "Sent")) {
            // The dao is called on a background thread that is joined before the wait. Statuses 2
            // and 3 are the ones shown as the paired labels.
            thread { dao.updateStatus("message-3", status) }.join()
            t.await { label.text.toString() == text }
        }
        // The start anchor is checked after the Sent rebind, so any anchor set for the failed
        // state must have been cleared.
        assertEquals(ConstraintLayout.LayoutParams.UNSET, (label.layoutParams as ConstraintLayout.LayoutParams).startToStart)
        // One decoration after two rebinds shows the spacing is not added again on each bind.
        assertEquals(1, list.row(1).findViewById<RecyclerView>(R.id.replies_list).itemDecorationCount)
        // one received holder, reused from the message with an attachment to the one without, and back
        list.setItemViewCacheSize(0)
        // The pool keeps a single holder of type 0, the received type, so the next received row
        // must reuse it.
        list.recycledViewPool.setMaxRecycledViews(0, 1)
        // A one-pixel height lets only one row be laid out at a time.
        list.layoutParams = LinearLayout.LayoutParams(-1, 1)
        // in a one-pixel list, showing the sent row first sends the received holder to the pool
        fun only(position: Int): View {
            // Each position is awaited before the next scroll, so the holders change one step at a
            // time.
            for (p in listOf(1, position)) {
                list.scrollToPosition(p)
                t.await { list.findViewHolderForAdapterPosition(p) != null }
            }
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        val row = only(2)
        val replies = row.findViewById<RecyclerView>(R.id.replies_list)
        // Position 3 gets the same view as position 2. Its message has no attachment, so its
        // replies list is left with no adapter.
        assertSame(row, only(3))
        assertNull(replies.adapter)
        assertSame(row, only(2))
        // Back on position 2, the list holds one decoration and not two.
        assertEquals(1, replies.itemDecorationCount)
    }

    /** Finding a thread: error code 5 enters creating mode, another error shows the thread banner. */
    @Test
    fun errorCodeFiveCreatesOtherErrorsShowTheBanner() {
        // Passing null opens the screen with no thread chosen yet.
        val vm = t.open(null).getBaseViewModel()
        // The collector is built on the view model's own scope, so each emit goes straight into
        // the view model's handling.
        val collector = FindChatThreadCollector(vm.viewModelScope, vm)
        // runBlocking returns only after each emit is handled, so the asserts that follow see its
        // effect.
        runBlocking { collector.emit(Resource.Error(null, "not found", 5)) }
        assertTrue(vm.creatingThreadFlow.value)
        assertEquals("", vm.selectedThread.value!!.id)
        runBlocking { collector.emit(Resource.Error(null, "server error", 4)) }
        // Code 4 does not enter creating mode. It posts the banner's string resource through
        // pagingTrigger instead.
        assertEquals(R.string.error_create_thread_banner_content, vm.pagingTrigger.value.peekContent())
    }

    /** A network Response goes through the thread repository's mapper: its body, or the server's message with code 5 for a 404. */
    @Test
    fun mappingFunctionMapsAResponse() {
        // The mapper is given the repository from the application's graph, so the mapping tested
        // is the one the app uses.
        val function = MappingFunction((org.robolectric.RuntimeEnvironment.getApplication() as App).graph.messagesThreadRepository)
        // A 200 maps to Success, with the body as its data.
        assertEquals("ok", (function.apply(Response(200, "ok", "")) as Resource.Success<*>).data)
        // A 404 with no body maps to Error. The third argument becomes its message and 5 becomes
        // its code, the code that starts creating mode.
        val error = function.apply(Response<String>(404, null, "No thread")) as Resource.Error<*>
        assertEquals("No thread" to 5, error.message to error.code)
    }

    /** A header too long for its lines ends with "+N", N the names the ellipsis hides. */
    @Test
    fun headerCountsTheHiddenNames() {
        val names = listOf("Alex Morgan", "Jamie Rivera", "Sam Chen", "Pat Okafor")
        val header = ChatHeaderTextView(org.robolectric.RuntimeEnvironment.getApplication(), null).apply {
            maxLines = 1
            layoutParams = android.view.ViewGroup.LayoutParams(40, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
            ellipsize = android.text.TextUtils.TruncateAt.END
            thread = ThreadUI("t", names.map { RecipientUI(fullName = it) })
            // The text starts as the full thread name. The view itself must rewrite it while
            // measuring, since the asserts read it after measure.
            text = thread!!.threadName()
        }
        header.measure(MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val shown = header.text.toString()
        // The part that survived is everything before the last " +", with the ellipsis character
        // trimmed off.
        val kept = shown.substringBeforeLast(" +").trimEnd('\u2026')
        assertTrue(kept.length < thread(names).length)
        // Worked example: if kept cut the first name partway, the rest splits at three commas into
        // four parts, so the header must end in +4. A name shown only in part counts as hidden.
        assertEquals("+${thread(names).substring(kept.length).split(",").size}", shown.substringAfterLast(' '))
    }

    /**
     * The test's own full header, used to measure how much the ellipsis dropped.
     */
    private fun thread(names: List<String>) = names.joinToString(", ")
}
