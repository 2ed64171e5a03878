package com.branelor.api.provider.socket

/** The live socket was closed, or went silent and was reconnected. */
class SocketAbortedException : Exception("Socket aborted")
