package com.branelor.rooms.message_thread.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.somervillenj.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagesThreadFragmentTest {
    private val t = ThreadTestSupport()

    @After
    fun tearDown() = t.shutdown()

    /** J1: a seeded thread opens, pages its messages from the server into the store and shows them. */
    @Test
    fun opensASeededThreadAndShowsItsRows() {
        val fragment = t.open(t.seededThread)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.messages_list)
        t.await { list.adapter!!.itemCount == 4 }
        t.await { list.findViewHolderForAdapterPosition(0) != null }
        // newest first at the bottom: "Thank you!" by Jamie (received), then the user's own message (sent)
        val newest = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Thank you!", newest.findViewById<TextView>(R.id.message_text).text.toString())
        assertEquals(0, list.adapter!!.getItemViewType(0))
        assertEquals(1, list.adapter!!.getItemViewType(1))
        assertEquals(View.VISIBLE, newest.findViewById<View>(R.id.avatar).visibility)
    }
}
