package app.socket

internal class SocketSession(listener: SocketListener) {

    var listener: SocketListener? = listener
    var refCount = 1
    val messages = listener.messages

    fun send(jsonString: String) {
        gm.d_2.b(jsonString)
        listener?.webSocket?.b(jsonString)
    }

    /**
     * Only the call that brings refCount to zero tears down; an exception there keeps the listener
     * and returns false.
     */
    fun release(): Boolean {
        refCount -= 1
        if (refCount == 0) {
            try {
                listener?.run {
                    webSocket?.run {
                        a(1000, null)
                        listener?.webSocket = null
                    }
                    messages.a()
                }
                listener = null
                return true
            } catch (e: Exception) {
                // Consume
            }
        }
        return false
    }
}
