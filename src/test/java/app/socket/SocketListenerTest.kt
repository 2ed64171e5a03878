/*
 * Runs SocketListener against a local backend. It covers subscribing after the welcome, a message
 * passing between two sockets on one thread, a reconnect when pings stop, no second reconnect
 * after a failed one, and the request path. Sockets use an IO scope with a SupervisorJob,
 * cancelled with the server in tearDown. await polls its condition every 50 ms and fails once the
 * timeout passes.
 */
package app.socket

import backend.BackendServer
import backend.ThreadRoutes
import com.branelor.api.provider.socket.SocketAbortedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.SocketMessage
import model.SocketState
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/** The live socket against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SocketListenerTest {
    private val server = BackendServer()
    private val url = server.start()
    /**
     * The thread routes record subscriptions and messages per thread and can stop pinging.
     */
    private val routes = server.routes.filterIsInstance<ThreadRoutes>().first()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val client = OkHttpClient()

    @After
    fun tearDown() {
        scope.cancel()
        server.shutdown()
    }

    /**
     * The identifier is JSON encoded as a string inside the command, hence the escaped quotes.
     */
    private fun subscribe(threadId: String) =
        """{"command":"subscribe","identifier":"{\"channel\":\"ChatThreadChannel\",\"thread_id\":\"$threadId\",\"user_id\":\"user-1\"}"}"""

    private fun await(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @Test
    fun subscribesOnWelcomeAndReceivesTheThreadsMessages() {
        val listener = SocketListener(scope, listOf(subscribe("thread-1")), client, url)
        // An open state is not enough; the server must also have recorded the subscription.
        await { listener.state.value == SocketState.OPEN && routes.subscriptions.values.any { "thread-1" in it } }
        val other = SocketListener(scope, listOf(subscribe("thread-1")), client, url)
        await { routes.subscriptions.values.count { "thread-1" in it } == 2 }
        // Sent through the second socket as another user; the first listener must receive it.
        other.webSocket!!.send(
            """{"command":"message","identifier":"{\"channel\":\"ChatThreadChannel\",\"thread_id\":\"thread-1\",\"user_id\":\"user-2\"}",""" +
                """"data":"{\"messageId\":\"m-9\",\"body\":\"hi\",\"attachments\":[]}"}"""
        )
        val event = runBlocking { withTimeout(10_000) { listener.messages.receive() } }
        assertTrue(event.message!!.message.contains("\"messageId\":\"m-9\""))
        assertEquals(5, routes.messages["thread-1"]!!.size)
    }

    @Test
    fun reconnectsWhenTwoChecksSeeTheSamePing() {
        val listener = SocketListener(scope, listOf(subscribe("thread-1")), client, url)
        // A last message must exist first, so the checks have a ping to compare.
        await { listener.lastMessage.value != null }
        val first = listener.webSocket
        // With pings stopped, two checks see the same last ping; the socket is aborted, reported
        // as SocketAbortedException, and replaced.
        routes.pinging = false
        val event = runBlocking { withTimeout(15_000) { listener.messages.receive() } }
        assertTrue(event.error is SocketAbortedException)
        await { listener.webSocket !== first }
        // the new socket is welcomed and subscribes again
        await { routes.subscriptions.size == 1 && routes.subscriptions.values.single().contains("thread-1") }
    }

    @Test
    fun aReconnectWhoseSocketFailsWaitsForTheNextPing() {
        // no server on the port: each socket fails, which leaves the state as it is
        val listener = SocketListener(scope, emptyList(), client, "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        // Forced values make the listener act as if an open socket had just pinged.
        listener.state.value = SocketState.OPEN
        listener.lastMessage.value = SocketMessage(SocketMessage.MessageType.PING, "", "1")
        runBlocking { SocketListener.dispatchMessage(listener, listener.webSocket!!, """{"type":"confirm_subscription"}""") }
        val first = listener.webSocket
        await { listener.webSocket !== first }
        val second = listener.webSocket
        // No new reconnect in four seconds: a failed socket leaves the state as it is, so the next
        // reconnect waits for a ping.
        Thread.sleep(4_000)
        assertSame(second, listener.webSocket)
    }

    @Test
    fun cableIsAddedUnlessTheUrlIsGraphql() {
        // The base URL gets /cable appended, and a URL ending in /graphql keeps its path.
        assertEquals("/cable", SocketListener(scope, emptyList(), client, url).buildRequest().url.encodedPath)
        val graphql = SocketListener(scope, emptyList(), client, "http://127.0.0.1:${server.server.port}/graphql")
        assertEquals("/graphql", graphql.buildRequest().url.encodedPath)
    }
}
