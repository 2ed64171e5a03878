/*
 * Holds the endpoint URL and the OkHttp client used for sockets.
 */
package app.socket

import okhttp3.OkHttpClient

class SocketConfig(
    val url: String,
    val socketOkHttpClient: OkHttpClient,
)
