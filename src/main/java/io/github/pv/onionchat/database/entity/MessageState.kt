/*
 * State of a ChatMessage, one of QUEUED, SENT or RECEIVED.
 */
package io.github.pv.onionchat.database.entity

enum class MessageState {
    QUEUED,
    SENT,
    RECEIVED
}
