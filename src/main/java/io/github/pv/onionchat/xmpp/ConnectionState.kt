package io.github.pv.onionchat.xmpp

/**
 * Connection lifecycle; each stage has a matching failure state.
 */
enum class ConnectionState {
    WAITING,
    CONNECTING,
    CONNECTION_FAILED,
    AUTHENTICATING,
    AUTHENTICATION_FAILED,
    AUTHENTICATED,
}
