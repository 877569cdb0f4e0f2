package io.github.pv.onionchat.xmpp

/**
 * 9050 is the usual local Tor SOCKS port.
 */
const val TOR_PORT = 9050
const val XMPP_PORT = 5222
const val XMPP_SERVICE = "chat-service.example"
const val SERVICE_RESOURCE_NAME = "OnionChat"
