package io.github.pv.onionchat.xmpp

/**
 * Value type; equality compares alias and id.
 */
data class ChatUser(val alias: String, val id: String)
