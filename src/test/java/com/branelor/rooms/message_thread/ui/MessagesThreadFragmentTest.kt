/*
 * Uses ThreadTestSupport to open the message thread screen on a seeded thread, to wait on
 * conditions and to read what its server routes stored and subscribed. The first test waits for
 * the four seeded messages and checks the newest row's text, the view types of received and sent
 * rows, the avatar and the header. The second waits for the thread's live subscription, then sends
 * a plain message and one with a pending image, and checks the server store, the cleared
 * attachment strip and the sent label with its image.
 */
package com.branelor.rooms.message_thread.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import attachments.AttachmentUI
import com.branelor.somervillenj.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagesThreadFragmentTest {
    /**
     * One helper per test instance, shut down after each test.
     */
    private val t = ThreadTestSupport()

    @After
    fun tearDown() = t.shutdown()

    /** A seeded thread opens, pages its messages from the server into the store and shows them. */
    @Test
    fun opensASeededThreadAndShowsItsRows() {
        val fragment = t.open(t.seededThread)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.messages_list)
        t.await { list.adapter!!.itemCount == 4 }
        // The item count can be reached before layout binds any holder, hence the second wait.
        t.await { list.findViewHolderForAdapterPosition(0) != null }
        // newest first at the bottom: "Thank you!" by Jamie (received), then the user's own message (sent)
        val newest = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Thank you!", newest.findViewById<TextView>(R.id.message_text).text.toString())
        // View type 0 is a received row and 1 a sent row.
        assertEquals(0, list.adapter!!.getItemViewType(0))
        assertEquals(1, list.adapter!!.getItemViewType(1))
        // Received rows show the sender's avatar.
        assertEquals(View.VISIBLE, newest.findViewById<View>(R.id.avatar).visibility)
        // The header joins the participants' names.
        assertEquals("Alex Morgan, Jamie Rivera", fragment.requireView().findViewById<TextView>(R.id.header).text.toString())
    }

    /** Two messages go over the live socket, the second with a pending image; both are stored, listed and sent. */
    @Test
    fun sendsTwoMessagesOneWithAnAttachment() {
        val fragment = t.open(t.seededThread)
        val view = fragment.requireView()
        val list = view.findViewById<RecyclerView>(R.id.messages_list)
        // Sending waits until some subscription includes thread-1, so the server's echo of the
        // sends reaches this screen.
        t.await { list.adapter!!.itemCount == 4 && t.routes.subscriptions.values.any { "thread-1" in it } }
        val input = view.findViewById<EditText>(R.id.sender_input)
        input.setText("hello")
        view.findViewById<View>(R.id.sender_send).performClick()
        t.await { list.adapter!!.itemCount == 5 }
        // After the first send the view model holds the thread's id.
        assertEquals("thread-1", fragment.getBaseViewModel().threadIdEventLive.value)
        val image = AttachmentUI("att-9", "photo.png", "http://127.0.0.1/uploads/att-9", "image/png")
        // Setting imagesState directly queues the image as pending without any picker.
        fragment.getBaseViewModel().imagesState.value = listOf(image)
        t.await { view.findViewById<RecyclerView>(R.id.sender_attachments).adapter!!.itemCount == 1 }
        input.setText("and a photo")
        view.findViewById<View>(R.id.sender_send).performClick()
        // Both the list and the server's store must reach six.
        t.await { list.adapter!!.itemCount == 6 && t.routes.messages["thread-1"]!!.size == 6 }
        // the pending image went with the message and was cleared
        assertEquals(0, view.findViewById<RecyclerView>(R.id.sender_attachments).adapter!!.itemCount)
        val stored = t.routes.messages["thread-1"]!!.takeLast(2)
        assertEquals(listOf("hello", "and a photo"), stored.map { it["body"].asString })
        // Only the second stored message carries the attachment, by its id.
        assertEquals("att-9", stored[1].getAsJsonArray("attachments")[0].asJsonObject["id"].asString)
        // the server's echo marks them sent; the newest row is at the bottom, with its image
        t.await { (list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.sender_label)?.text).toString() == "Sent" }
        val newest = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("and a photo", newest.findViewById<TextView>(R.id.message_text).text.toString())
        // The image appears as one item in the row's replies_list.
        assertEquals(1, newest.findViewById<RecyclerView>(R.id.replies_list).adapter!!.itemCount)
        assertEquals(1, list.adapter!!.getItemViewType(0))
    }
}
