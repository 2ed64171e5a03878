/*
 * Robolectric tests that run the app against a local BackendServer. Each test's instance starts
 * its own server and stores the server's address as the app's base URL before the test body builds
 * any screen, and the server is shut down after the test. One test starts MainActivity, waits for
 * the message list to fill, then checks the start screen and a navigation round trip. The other
 * checks how the app's graph hands out its repository and DAO.
 */
package com.branelor.somervillenj

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.network.LiveFeedsRepository
import app.settings.AppSettings
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val backend = BackendServer()
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * JUnit builds a new instance for each test, so this block runs once per test and gives every
     * test a fresh server.
     */
    init {
        AppSettings(RuntimeEnvironment.getApplication()).baseUrl = backend.start()
    }

    @After
    fun stop() = backend.shutdown()

    @Test
    fun appStartsOnTheClassMessagesListThroughItsGraphAndViewModelFactory() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Each of the 200 rounds drains the main looper. Unless the list already shows two rows,
        // it then sleeps 10 ms so the server's reply, answered on the server's own thread, can
        // land. The asserts below check whatever state the list has after that.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter?.itemCount == 2) return@repeat
            Thread.sleep(10)
        }
        assertEquals(R.id.messagesListFragment, host.navController.currentDestination!!.id)
        assertEquals(2, list.adapter!!.itemCount)

        // Navigates to the class info screen and then goes back through the activity's back
        // dispatcher, which must pop the stack to the messages list again.
        host.navController.navigate(R.id.classInfoFragment)
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.messagesListFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun graphBuildsThroughTheFactories() {
        val graph = app.graph
        // ServiceFactory kind 0 builds a repository per get(); kind 3 hands out the database's one DAO
        assertNotSame(graph.liveFeedsRepository.get(), graph.liveFeedsRepository.get())
        // The provider hands out the concrete repository class itself, not a subclass.
        assertEquals(LiveFeedsRepository::class.java, graph.liveFeedsRepository.get().javaClass)
        assertSame(graph.database.messageDao(), graph.messagesThreadRepository.messageDao)
    }
}
