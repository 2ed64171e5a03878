package app.socket

import androidx.fragment.app.v_2
import b3.t
import com.branelor.api.provider.socket.SocketAbortedException
import java.util.UUID
import lp.i_2
import lp.m_2
import model.SocketEvent
import model.SocketMessage
import model.SocketState
import mp.f0_2
import mp.g1
import vl.j_2
import vl.r_2
import vp.d0_2
import vp.i0_2
import vp.x_2
import vp.z_2

class SocketListener(
    val scope: f0_2,
    val commands: List<String>,
    val socketOkHttpClient: x_2,
    val url: String,
) : v_2() {

    var webSocket: i0_2? = socketOkHttpClient.a(buildRequest(), this)
    val messages: op.e_2<SocketEvent> = bp.d(10)
    val state: pp.f0_2<SocketState> =
        fp.b(SocketState.CONNECTING)
    var pingJob: g1? = null
    val lastMessage: pp.f0_2<SocketMessage?> =
        fp.b(null)

    /**
     * Setting CLOSED also ends the ping loop, which runs only while the state is OPEN.
     */
    override fun J(webSocket: i0_2, code: Int, reason: String) {
        scope.t {
            recordState(scope, SocketState.CLOSED)
            pingJob?.d(null)
            if (!messages.b()) {
                messages.m(
                    SocketEvent(null, null, SocketAbortedException()),
                )
                // Clearing lastMessage means the ping loop has nothing to compare until a new ping
                // arrives.
                lastMessage.a(null)
                webSocket.a(1000, null)
            }
        }
    }

    override fun K(webSocket: i0_2, code: Int, reason: String) {
        recordState(scope, SocketState.CLOSING)
    }

    /**
     * The throwable is passed on as the event's error; the state is left unchanged.
     */
    override fun L(webSocket: i0_2, t: Throwable, response: d0_2?) {
        scope.t {
            messages.m(
                SocketEvent(
                    null,
                    null,
                    t,
                ),
            )
        }
    }

    /**
     * Binary frames are turned into text with toString and then parsed like text frames.
     */
    override fun Q(webSocket: i0_2, bytes: iq.i_2) {
        scope.t { dispatchMessage(this@SocketListener, webSocket, bytes.toString()) }
    }

    override fun R(webSocket: i0_2, text: String) {
        scope.t { dispatchMessage(this@SocketListener, webSocket, text) }
    }

    override fun S(webSocket: i0_2, response: d0_2) {
        recordState(scope, SocketState.OPEN)
    }

    fun buildRequest() = i_2.O(url, "http", "ws", false).let {
        if (!m_2.V(it, "graphql", false)) "${it}cable" else it
    }.let {
        z_2.a_2().f(it).a()
    }

    fun recordState(scope: f0_2, newState: SocketState) {
        scope.t { state.a(newState) }
    }

    companion object {
        suspend fun dispatchMessage(
            listener: SocketListener,
            webSocket: i0_2,
            message: String,
        ) {
            // If parsing yields null, socketMessage is null and the else branch receives the raw
            // message.
            gm.d_2.b(message)
            j_2()
                .c(message, r_2::class.java)
                ?.run {
                    // A missing or unrecognised "type" falls back to MESSAGE.
                    val tmpType = i("type")?.h()
                    val messageType = SocketMessage.MessageType
                        .values()
                        .firstOrNull { type -> tmpType != null && type.typeNames.contains(tmpType) }
                        ?: SocketMessage.MessageType.MESSAGE
                    // A missing identifier becomes ""; content comes from "message", else
                    // "payload", else "".
                    val identifier = (if (l("identifier")) this else null)?.i("identifier")?.h() ?: ""
                    val content = ((if (l("message")) i("message") else null)
                        ?: (if (l("payload")) i("payload") else null))?.toString() ?: ""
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
                .let { socketMessage ->
                    when (socketMessage?.type) {
                        SocketMessage.MessageType.MESSAGE -> {
                            if (!listener.messages.q()) {
                                listener.messages.m(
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
                                gm.d_2.d("Initial Socket Commands: $it")
                                webSocket.run {
                                    b(it)
                                }
                            }
                        }

                        SocketMessage.MessageType.CONFIRMATION -> {
                            // Start listening for subsequent pings
                            listener.pingJob = listener.scope.t {
                                // Reconnect when two sequential pings carry the same message
                                var lastPing: SocketMessage? = null
                                // The loop checks about every 3000 ms. Because empty pings get a
                                // random message, two equal checks mean no new ping arrived in
                                // that interval.
                                while (listener.state.value == SocketState.OPEN) {
                                    listener.lastMessage.value?.run {
                                        gm.d_2.a(this)

                                        if (lastPing?.message == this.message) {
                                            listener.messages.m(
                                                SocketEvent(
                                                    null,
                                                    null,
                                                    SocketAbortedException(),
                                                ),
                                            )

                                            webSocket.a(
                                                1000,
                                                "Connection closed",
                                            )

                                            // The new socket reuses this listener, so state,
                                            // messages and commands carry over.
                                            listener.webSocket = listener.socketOkHttpClient.a(
                                                listener.buildRequest(),
                                                listener,
                                            )
                                        } else {
                                            lastPing = this
                                        }
                                    }

                                    cp.d(3000L)
                                }
                            }
                        }

                        // Only the latest ping is kept; the confirmation loop compares it against
                        // the one it saw before.
                        SocketMessage.MessageType.PING -> listener.lastMessage.a(socketMessage)

                        else -> gm.d_2.b(message)
                    }
                }
        }
    }
}
