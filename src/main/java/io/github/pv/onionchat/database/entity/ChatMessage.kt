/*
 * A chat message with its direction, channel, sender, timestamp, state and content; id defaults to
 * 0.
 */
package io.github.pv.onionchat.database.entity

import java.util.Date

data class ChatMessage(
    val id: Long = 0,
    val direction: Direction,
    val channel: String,
    val sender: String,
    val timestamp: Date,
    val state: MessageState,
    val content: MessageContent
)
