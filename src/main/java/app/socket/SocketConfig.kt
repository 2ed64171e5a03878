package app.socket

import vp.x_2

/**
 * Holds the same url and client that SocketListener takes as constructor arguments.
 */
class SocketConfig(
    val url: String,
    val socketOkHttpClient: x_2,
)
