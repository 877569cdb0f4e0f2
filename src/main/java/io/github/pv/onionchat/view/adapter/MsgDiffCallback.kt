/*
 * Tells a list differ that messages with the same id share a row, and that the row is rebound only
 * when the old and new messages are not equal. Being an object, one instance serves every adapter
 * that uses it.
 */
package io.github.pv.onionchat.view.adapter

import androidx.recyclerview.widget.DiffUtil

import io.github.pv.onionchat.database.entity.ChatMessage

/**
 * Messages are the same item when their ids match, and unchanged when they are equal.
 */
object MsgDiffCallback : DiffUtil.ItemCallback<ChatMessage>() {
    override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage) = oldItem == newItem
}
