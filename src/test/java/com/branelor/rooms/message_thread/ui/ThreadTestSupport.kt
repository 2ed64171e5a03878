/*
 * Gives the thread tests one shared setup: an HTTP server with the thread routes, whose URL is
 * written into the app's settings before any screen starts, and MainActivity opened on a named
 * destination with extras. idle runs the main looper once. await runs it again and again while
 * other threads finish their work. The remaining helpers read the screen back: the current
 * fragment, a row scrolled into view, a visible text, and the server's request log.
 */
package com.branelor.rooms.message_thread.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettings
import backend.BackendServer
import backend.ThreadRoutes
import com.branelor.rooms.message_thread.ui.models.RecipientUI
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.somervillenj.MainActivity
import com.branelor.somervillenj.R
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The recipients list's row for the name. */
fun recipientRow(list: RecyclerView, name: String): View = (0 until list.childCount).map { list.getChildAt(it) }
    .first { it.findViewById<TextView>(R.id.full_name).text.toString() == name }

/** Starts the backend stand-in and opens the thread screen through MainActivity. */
class ThreadTestSupport {
    /**
     * Kotlin runs initializers in declaration order, so the server exists before init starts it.
     * Every screen is opened later, after the URL is set.
     */
    val server = BackendServer()
    /**
     * The thread routes are picked from the server's list, and first() throws if none are
     * registered.
     */
    val routes = server.routes.filterIsInstance<ThreadRoutes>().first()
    lateinit var activity: MainActivity

    init {
        // start() returns the base URL that the app then uses for every request.
        AppSettings(RuntimeEnvironment.getApplication()).baseUrl = server.start()
    }

    /** thread-1 of the seed: the signed-in user (user-1) and Jamie Rivera (user-2). */
    val seededThread = ThreadUI(
        "thread-1",
        listOf(RecipientUI("member-1", "user-1", "Alex Morgan"), RecipientUI("member-2", "user-2", "Jamie Rivera"))
    )

    /**
     * flagged is always put. thread is put only when given, so null opens the screen with no
     * thread.
     */
    fun open(thread: ThreadUI?, flagged: Boolean = false): MessagesThreadFragment =
        start("messagesThreadFragment", Intent().putExtra("flagged", flagged).apply { if (thread != null) putExtra("thread", thread) })
            as MessagesThreadFragment

    /** Opens the screen through MainActivity with the extras as its arguments. */
    fun start(screen: String, extras: Intent): Fragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtras(extras)
            .putExtra(MainActivity.EXTRA_SCREEN, screen)
        // setup() takes the activity through create, start and resume and makes it visible, then
        // idle lets the posted navigation run.
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return current()
    }

    fun current(): Fragment {
        // The screen shown is the navigation host's primary fragment, and !! fails at once if none
        // is set.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main looper, its clock going along, until the condition holds (the store, the network
     * and the socket work on other threads).
     */
    fun await(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        // The timeout counts real time, not the looper's clock.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each round moves the main looper's clock 30 ms, checks the condition, and then
            // sleeps 30 ms of real time so the background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(30)
        }
    }

    /** The row at position, scrolled into view. */
    fun row(list: RecyclerView, position: Int): View {
        // Scrolling alone does not lay out the row, so the holder is awaited.
        list.scrollToPosition(position)
        await { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Whether a visible text of the activity's windows (the screen, a banner) is this. */
    fun shows(text: String): Boolean = find(activity.window.decorView) { it is TextView && it.isShown && it.text.toString() == text } != null

    /**
     * Depth-first, checking a parent before its children, and returns the first match or null.
     */
    fun find(view: View, match: (View) -> Boolean): View? =
        if (match(view)) view else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    /** The request lines the server has had since the last call. */
    fun requests() = generateSequence { server.server.takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS) }.map { it.requestLine }.toList()

    fun shutdown() = server.shutdown()
}
