package model

import okhttp3.Response

/** What the socket hands its session: a message, or the error that ended the connection. */
class SocketEvent(val message: SocketMessage?, val response: Response?, val error: Throwable?)
