/*
 * Drives the thread screen through user actions under Robolectric: choosing recipients to find or
 * create a thread, and attaching, re-attaching and removing files. Each test opens the screen
 * through ThreadTestSupport and acts on its views. It then uses await to wait for results that
 * come from the HTTP server and the store on other threads. Only after that does it assert on the
 * fragment's view model, its lists, and the server's recorded routes and requests. The pick helper
 * covers the whole attach flow, from the attach button through the document picker's result to the
 * upload dialog closing.
 */
package com.branelor.rooms.message_thread.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import attachments.AttachmentUI
import messagethread.MessagesThreadViewModel
import com.branelor.somervillenj.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ThreadActionsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, routes
     * and activity.
     */
    private val t = ThreadTestSupport()

    /**
     * Shuts down the server that the support's constructor started, after every test.
     */
    @After
    fun tearDown() = t.shutdown()

    /** Picks the file in the system's document picker that the attach button opens, and waits for the upload. */
    private fun pick(fragment: MessagesThreadFragment, file: File) {
        fragment.requireView().findViewById<View>(R.id.sender_attach).performClick()
        t.idle()
        val picker = shadowOf(t.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // The result is sent back with the picker's own intent as the request and the file's Uri
        // as the chosen document, as if the user had picked it.
        shadowOf(t.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The upload counts as finished once the fragment tagged MediaPickerDialog is gone.
        // Callers read imagesState only after this returns.
        t.await { fragment.parentFragmentManager.findFragmentByTag("MediaPickerDialog") == null }
    }

    /** Picking a recipient finds their thread; a new set of recipients (error code 5) makes one with the first message. */
    @Test
    fun newThreadFindsOrCreatesTheRecipientsThread() {
        val fragment = t.open(null)
        val view = fragment.requireView()
        val recipients = view.findViewById<RecyclerView>(R.id.recipients_list)
        // The server's recipients must fill four rows before any of them is clicked.
        t.await { recipients.childCount == 4 }
        // Back with the recipients field focused leaves the field and starts the thread, not the screen
        view.findViewById<View>(R.id.recipients_input).requestFocus()
        t.activity.onBackPressedDispatcher.onBackPressed()
        t.idle()
        // The same fragment still being current shows the back press was used up by the field and
        // did not pop the screen.
        assertSame(fragment, t.current())
        assertEquals(MessagesThreadViewModel.ThreadMode.CreatingThread, fragment.getBaseViewModel().threadMode.value)
        // This recipient's thread exists, so picking them loads its four messages.
        recipientRow(recipients, "Jamie Rivera").performClick()
        val messages = view.findViewById<RecyclerView>(R.id.messages_list)
        t.await { messages.adapter!!.itemCount == 4 }
        assertEquals("thread-1", fragment.getBaseViewModel().selectedThread.value!!.id)
        // the id that is closed when the screen goes
        assertEquals("thread-1", fragment.getBaseViewModel().threadId.value)

        // Adding a second recipient makes a set with no thread, which puts the view model into
        // creating mode.
        recipientRow(recipients, "Sam Chen").performClick()
        t.await { fragment.getBaseViewModel().creatingThreadFlow.value }
        view.findViewById<EditText>(R.id.sender_input).setText("Welcome to the group")
        view.findViewById<View>(R.id.sender_send).performClick()
        // One item, because the new thread holds only the message just sent.
        t.await { messages.adapter!!.itemCount == 1 }
        // The thread the server recorded last is the one the send created. Its members are the
        // signed-in user plus the two recipients picked.
        val created = t.routes.threads.values.last()
        assertEquals(setOf("user-1", "user-2", "user-3"), created.getAsJsonArray("members").map { it.asString }.toSet())
        assertEquals(View.GONE, view.findViewById<View>(R.id.recipients_list).visibility)
    }

    /** A picked file is uploaded and waits under the sender box; picked again it is ignored; removed, it is deleted on the server. */
    @Test
    fun attachesUploadsAndRemovesAnImage() {
        val fragment = t.open(t.seededThread)
        val view = fragment.requireView()
        val file = File(t.activity.cacheDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The same file is picked twice, but the result must still be one image.
        repeat(2) { pick(fragment, file) }
        val images = fragment.getBaseViewModel().imagesState.value!!
        assertEquals(1, images.size)
        assertEquals("photo.png" to "image/png", images[0].name to images[0].mimeType)
        // The bytes the services route stored under the image's id must equal the file's bytes,
        // which shows the upload carried the content.
        assertArrayEquals(file.readBytes(), t.server.routes.filterIsInstance<backend.ServicesRoutes>().first().files[images[0].id])
        val pending = view.findViewById<RecyclerView>(R.id.sender_attachments)
        t.await { pending.childCount == 1 }
        pending.getChildAt(0).findViewById<View>(R.id.remove_button).performClick()
        // requests() drains the server's log on each call, so the condition keeps polling until a
        // DELETE naming this image's id shows up.
        t.await { t.requests().any { it.startsWith("DELETE /v1/chat_threads/attachments?attachment_ids=%5B${images[0].id}%5D") } }
        assertEquals(0, fragment.getBaseViewModel().imagesState.value!!.size)
    }

    /** The 11th image is refused with chat_max_images. */
    @Test
    fun refusesAnEleventhImage() {
        val fragment = t.open(t.seededThread)
        val vm = fragment.getBaseViewModel()
        // Ten images are set straight into the state, which reaches the limit without ten uploads.
        vm.imagesState.value = (1..10).map { AttachmentUI("a$it", "p$it.png", "u$it", "image/png") }
        pick(fragment, File(t.activity.cacheDir, "p11.png").apply { writeBytes(byteArrayOf(1)) })
        // The count stays at ten, and the limit message is shown instead of an eleventh image.
        assertEquals(10, vm.imagesState.value!!.size)
        t.await { t.shows("You can attach up to 10 images") }
    }
}
