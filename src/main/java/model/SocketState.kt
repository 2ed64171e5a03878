/*
 * The stages a socket connection moves through, from connecting to closed.
 */
package model

enum class SocketState { CONNECTING, OPEN, CLOSING, CLOSED }
