/*
 * Keeps one WebSocket connection open, turns its frames into parsed messages and pushes data
 * messages and errors into a bounded channel for consumers. OkHttp callbacks launch coroutines in
 * the given scope, which update a state flow and route each parsed frame by type: a welcome sends
 * the initial commands, a confirmation starts a ping watchdog, pings are stored for that watchdog,
 * and plain messages go to the channel. While the state is OPEN, the watchdog polls every three
 * seconds. If the stored ping has not changed since the last poll, it reports an abort, closes the
 * socket and opens a new one with this same listener. A close reports an abort and clears the ping
 * state.
 */
package app.socket

import android.util.Log
import com.branelor.api.provider.socket.SocketAbortedException
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import model.SocketEvent
import model.SocketMessage
import model.SocketState
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class SocketListener(
    val scope: CoroutineScope,
    val commands: List<String>,
    val socketOkHttpClient: OkHttpClient,
    val url: String,
) : WebSocketListener() {

    /**
     * Holds at most 10 undelivered events; senders suspend when it is full. Each event carries
     * either a parsed message in its first slot or a throwable in its third.
     */
    val messages: Channel<SocketEvent> = Channel(10)
    val state: MutableStateFlow<SocketState> =
        MutableStateFlow(SocketState.CONNECTING)
    /**
     * Set when a confirmation arrives and cancelled in onClosed.
     */
    var pingJob: Job? = null
    /**
     * Holds only the latest ping. It is set by the PING branch and cleared on close and on
     * reconnect.
     */
    val lastMessage: MutableStateFlow<SocketMessage?> =
        MutableStateFlow(null)
    /**
     * Declared last because connecting starts here, so the messages, state and lastMessage fields
     * that the callbacks use already exist.
     */
    var webSocket: WebSocket? = socketOkHttpClient.newWebSocket(buildRequest(), this)

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        scope.launch {
            recordState(scope, SocketState.CLOSED)
            pingJob?.cancel(null)
            // Once the channel is closed, for example by SocketSession.release, the abort event
            // and the remaining cleanup are skipped.
            if (!messages.isClosedForSend) {
                messages.send(
                    SocketEvent(null, null, SocketAbortedException()),
                )
                lastMessage.value = null
                // This is the callback parameter, which shadows the property: the socket that
                // reported the close.
                webSocket.close(1000, null)
            }
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        recordState(scope, SocketState.CLOSING)
    }

    /**
     * The throwable reaches consumers as an event; state is left unchanged.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        scope.launch {
            messages.send(
                SocketEvent(
                    null,
                    null,
                    t,
                ),
            )
        }
    }

    /**
     * Binary frames are decoded as UTF-8 text and then parsed like text frames.
     */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        // Inside launch, plain this is the coroutine scope, hence the qualified listener. Each
        // frame gets its own coroutine, so the order in which frames are handled is up to the
        // scope's dispatcher.
        scope.launch { dispatchMessage(this@SocketListener, webSocket, bytes.utf8()) }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        scope.launch { dispatchMessage(this@SocketListener, webSocket, text) }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        recordState(scope, SocketState.OPEN)
    }

    fun buildRequest() = url.replace("http", "ws", false).let {
        if (!it.contains("graphql", false)) "${it}cable" else it
    }.let {
        Request.Builder().url(it).build()
    }

    fun recordState(scope: CoroutineScope, newState: SocketState) {
        // The write runs in a new coroutine, so state may still hold the old value right after
        // this returns.
        scope.launch { state.value = newState }
    }

    companion object {
        private const val TAG = "SocketListener"

        suspend fun dispatchMessage(
            listener: SocketListener,
            webSocket: WebSocket,
            message: String,
        ) {
            Log.d(TAG, message)
            Gson()
                .fromJson(message, JsonObject::class.java)
                ?.run {
                    val tmpType = get("type")?.asString
                    // The first enum value whose typeNames contains the "type" string wins. A
                    // missing or unmatched type falls back to MESSAGE.
                    val messageType = SocketMessage.MessageType
                        .values()
                        .firstOrNull { type -> tmpType != null && type.typeNames.contains(tmpType) }
                        ?: SocketMessage.MessageType.MESSAGE
                    val identifier = (if (has("identifier")) this else null)?.get("identifier")?.asString ?: ""
                    // The content is the JSON text of "message", else of "payload", else empty. A
                    // string value keeps its quotes, so "abc" becomes "\"abc\"".
                    val content = ((if (has("message")) get("message") else null)
                        ?: (if (has("payload")) get("payload") else null))?.toString() ?: ""
                    SocketMessage(messageType, identifier, content)
                }
                ?.run {
                    if (type == SocketMessage.MessageType.PING && this.message.isEmpty()) {
                        // Ensures pings without content are always considered unique when
                        // comparing sequential pings.
                        SocketMessage(type, identifier, UUID.randomUUID().toString())
                    } else {
                        this
                    }
                }
                .also { socketMessage ->
                    when (socketMessage?.type) {
                        SocketMessage.MessageType.MESSAGE -> {
                            // Send suspends while the 10-slot buffer is full.
                            if (!listener.messages.isClosedForReceive) {
                                listener.messages.send(
                                    SocketEvent(
                                        socketMessage,
                                        null,
                                        null,
                                    ),
                                )
                            }
                        }

                        SocketMessage.MessageType.WELCOME -> {
                            // Dispatch initial subscribe commands
                            listener.commands.forEach {
                                Log.d(TAG, "Initial Socket Commands: $it")
                                // This is the socket that delivered the welcome, so after a
                                // reconnect the commands go to the new connection.
                                webSocket.run {
                                    send(it)
                                }
                            }
                        }

                        SocketMessage.MessageType.CONFIRMATION -> {
                            // Start listening for subsequent pings
                            listener.pingJob = listener.scope.launch {
                                // Reconnect when two sequential pings carry the same message
                                var lastPing: SocketMessage? = null
                                // Example: pings seen at 0 s and 3 s differ, so each is stored. If
                                // no new ping arrives before 6 s, lastMessage still equals
                                // lastPing and a reconnect follows. A null lastMessage skips the
                                // check and keeps lastPing.
                                while (listener.state.value == SocketState.OPEN) {
                                    listener.lastMessage.value?.run {
                                        Log.d(TAG, toString())

                                        if (lastPing?.message == this.message) {
                                            listener.messages.send(
                                                SocketEvent(
                                                    null,
                                                    null,
                                                    SocketAbortedException(),
                                                ),
                                            )

                                            listener.webSocket?.close(
                                                1000,
                                                "Connection closed",
                                            )

                                            // The silent ping is dropped: the next check waits
                                            // for one on the new socket.
                                            listener.lastMessage.value = null
                                            // Both sockets report to this same listener, so
                                            // callbacks from the closing socket still update
                                            // state, lastMessage and pingJob.
                                            listener.webSocket = listener.socketOkHttpClient.newWebSocket(
                                                listener.buildRequest(),
                                                listener,
                                            )
                                        } else {
                                            lastPing = this
                                        }
                                    }

                                    // The loop exits only at a check where state is not OPEN.
                                    delay(3000L)
                                }
                            }
                        }

                        // Replacing the value gives the watchdog something new to compare at its
                        // next poll.
                        SocketMessage.MessageType.PING -> listener.lastMessage.value = socketMessage

                        else -> Log.d(TAG, message)
                    }
                }
        }
    }
}
