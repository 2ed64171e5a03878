/*
 * Runs the messages list, stream and class info screens inside MainActivity with Robolectric
 * against a local BackendServer. open builds the activity only to the created state so the nav
 * graph can be checked and given a messagesThreadFragment destination when it lacks one; start,
 * resume and visible follow, and it waits until the primary navigation fragment is resumed.
 * Screens are reached through their BaseFragment bindings, and list contents come from each
 * ListAdapter's currentList rather than from laid-out rows. Tests follow a thread tap, the
 * new-thread form, a thread id argument, an empty class, stream tab reloads and the teachers list.
 */
package com.branelor.rooms

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import app.settings.AppSettings
import backend.BackendServer
import base.BaseFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import com.branelor.rooms.message_thread.ui.recipientRow
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.somervillenj.MainActivity
import com.branelor.somervillenj.R
import events.Event
import feed.ui.PostFilter
import messagesbinding.MessagesListBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import streamsbinding.StreamsBinding

@RunWith(RobolectricTestRunner::class)
class ClassScreensTest {

    private val backend = BackendServer()
    private lateinit var host: NavHostFragment

    @Before
    fun startBackend() {
        AppSettings(RuntimeEnvironment.getApplication()).baseUrl = backend.start()
    }

    @After
    fun stopBackend() = backend.shutdown()

    /** Opens MainActivity on a screen; the thread screen is a stand-in destination when the graph has none. */
    private fun open(screen: String, threadId: String? = null) {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_SCREEN, screen).putExtra("threadId", threadId)
        // Only create() here: the graph exists, but nothing has navigated past the start
        // destination yet.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val graph = host.navController.graph
        // The destination is added only when the graph lacks it, with the plain Fragment class, so
        // navigating to that id always has a screen.
        if (graph.findNode(R.id.messagesThreadFragment) == null) {
            graph.addDestination(FragmentNavigator.Destination(host.navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)).apply {
                id = R.id.messagesThreadFragment
                setClassName(Fragment::class.java.name)
            })
        }
        controller.start().resume().visible()
        // The start destination loads asynchronously, so tests begin only once it is resumed.
        waitUntil { host.childFragmentManager.primaryNavigationFragment?.isResumed == true }
    }

    private val screen get() = host.childFragmentManager.primaryNavigationFragment as? BaseFragment<*>

    private fun waitUntil(condition: () -> Boolean) {
        // Up to 300 passes 10 ms apart, about three seconds, running the main looper before each
        // check.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * currentList holds every submitted item, drawn or not; the cast fails if the list does not
     * use a ListAdapter.
     */
    private fun rows(list: androidx.recyclerview.widget.RecyclerView) = (list.adapter as ListAdapter<*, *>).currentList

    /**
     * Null when the current destination was reached without a "thread" argument.
     */
    private fun threadArg() = host.navController.currentBackStackEntry?.arguments?.getParcelable<ThreadUI>("thread")

    @Test
    fun messagesListOpensThreadsAndTheNewThreadForm() {
        open("messagesListFragment")
        val binding = screen!!.dataBinding as MessagesListBinding
        waitUntil { rows(binding.recyclerView).size == 2 }
        // With two threads the empty view stays hidden and its text empty.
        assertEquals(View.GONE, binding.emptyViewLayout.root.visibility)
        assertEquals("", binding.emptyViewTextView.text.toString())

        binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.messagesThreadFragment }
        // The thread name joins its participants with ", ".
        assertEquals("Alex Morgan, Jamie Rivera", threadArg()!!.threadName())

        host.navController.popBackStack()
        // After popping, the list fragment's view is recreated, so bindings are read again from
        // screen.
        waitUntil { screen?.view != null }
        assertEquals("New message", ((screen!!.dataBinding as MessagesListBinding).addButton as TextView).text.toString())
        (screen!!.dataBinding as MessagesListBinding).addButton.performClick()
        // The add button goes to the same thread destination, but with no thread argument.
        waitUntil { host.navController.currentDestination?.id == R.id.messagesThreadFragment }
        assertNull(threadArg())

        // a thread made in the form is listed once back
        val form = screen as MessagesThreadFragment
        val recipients = form.binding.recipientsList
        // The form lists four recipients to choose from.
        waitUntil { recipients.childCount == 4 }
        recipientRow(recipients, "Sam Chen").performClick()
        // Picking a recipient switches the view model into creating a thread.
        waitUntil { form.getBaseViewModel().creatingThreadFlow.value }
        form.binding.senderBox.findViewById<EditText>(R.id.sender_input).setText("Hello Sam")
        form.binding.senderBox.findViewById<View>(R.id.sender_send).performClick()
        waitUntil { form.binding.messagesList.adapter!!.itemCount == 1 }
        host.navController.popBackStack()
        // Back on the list, the new thread appears as a third row.
        waitUntil { rows((screen!!.dataBinding as MessagesListBinding).recyclerView).size == 3 }
    }

    @Test
    fun threadIdArgumentOpensThatThreadOnce() {
        // The threadId extra makes the list open that thread straight away.
        open("messagesListFragment", "thread-2")
        waitUntil { host.navController.currentDestination?.id == R.id.messagesThreadFragment }
        assertEquals("thread-2", threadArg()!!.id)
        host.navController.popBackStack()
        // After returning, the list shows its two threads and stays put, so the argument is acted
        // on only once.
        waitUntil { screen?.view != null && rows((screen!!.dataBinding as MessagesListBinding).recyclerView).size == 2 }
        assertEquals(R.id.messagesListFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun emptyClassShowsTheEmptyView() {
        // Set before opening, so the list loads a class with no messages.
        AppSettings(RuntimeEnvironment.getApplication()).classId = "class-2"
        open("messagesListFragment")
        val binding = screen!!.dataBinding as MessagesListBinding
        waitUntil { binding.emptyViewLayout.root.visibility == View.VISIBLE }
        assertEquals("No messages yet", binding.emptyViewTextView.text.toString())
    }

    @Test
    fun streamShowsTheFeedAndTabsReloadOnlyWhenTheTypeChanges() {
        open("streamsFragment")
        waitUntil { screen?.view != null && screen!!.dataBinding is StreamsBinding }
        val binding = screen!!.dataBinding as StreamsBinding
        waitUntil { rows(binding.recyclerView).size == 3 }
        // Baseline for counting the requests that tab changes cause.
        val requests = backend.server.requestCount

        binding.tabLayout.getTabAt(1)!!.select()
        // Switching to announcements costs exactly one request and leaves one post.
        waitUntil { rows(binding.recyclerView).size == 1 && backend.server.requestCount == requests + 1 }
        assertEquals(PostFilter.ANNOUNCEMENTS, binding.viewModel.filter.value)

        // The data source already holds CLASSWORK, so selecting that tab updates the filter
        // without a new request.
        binding.viewModel.streamsDataSource.listType = PostFilter.CLASSWORK
        binding.tabLayout.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PostFilter.CLASSWORK, binding.viewModel.filter.value)
        assertEquals(requests + 1, backend.server.requestCount)

        // A reload event fetches again even though the type has not changed.
        binding.viewModel.reloadStream.value = Event(Unit)
        waitUntil { backend.server.requestCount == requests + 2 && rows(binding.recyclerView).size == 1 }
    }

    @Test
    fun classInfoListsTheTeachers() {
        open("classInfoFragment")
        waitUntil { screen?.view != null && screen!!.binding is classinfobinding.ClassInfoFragmentBinding }
        val list = (screen!!.binding as classinfobinding.ClassInfoFragmentBinding).fragmentTabView
        // Also waits until row 1 has a bound holder, since its views are read next.
        waitUntil { rows(list).size == 2 && list.findViewHolderForAdapterPosition(1) != null }
        // The first child of each row holds the teacher's name.
        val names = (0..1).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as android.view.ViewGroup).getChildAt(0) as TextView }
        assertEquals(listOf("Ann Lee", "Bo Ray"), names.map { it.text.toString() })
    }
}
