package app.socket

import android.util.Log

internal class SocketSession(listener: SocketListener) {

    var listener: SocketListener? = listener
    var refCount = 1
    val messages = listener.messages

    fun send(jsonString: String): Boolean {
        Log.d("SocketSession", jsonString)
        return listener?.webSocket?.send(jsonString) ?: false
    }

    /**
     * Only the call that brings refCount to zero tears down; an exception there keeps the listener
     * and its last reference, and returns false.
     */
    fun release(): Boolean {
        refCount -= 1
        if (refCount == 0) {
            try {
                listener?.run {
                    webSocket?.run {
                        close(1000, null)
                        listener?.webSocket = null
                    }
                    messages.close()
                }
                listener = null
                return true
            } catch (e: Exception) {
                // Consume; a later release tears down again
                refCount += 1
            }
        }
        return false
    }
}
