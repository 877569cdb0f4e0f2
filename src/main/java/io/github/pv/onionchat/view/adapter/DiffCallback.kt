/*
 * Tells a list differ how to match channels. Rows with the same channelId are the same channel,
 * and such a row is rebound only when the old and new objects are not equal.
 */
package io.github.pv.onionchat.view.adapter

import androidx.recyclerview.widget.DiffUtil

import io.github.pv.onionchat.database.entity.ChatChannel

/**
 * Channels are the same item when their ids match, and unchanged when they are equal.
 */
class DiffCallback : DiffUtil.ItemCallback<ChatChannel>() {
    override fun areItemsTheSame(oldItem: ChatChannel, newItem: ChatChannel) =
        oldItem.channelId == newItem.channelId

    override fun areContentsTheSame(oldItem: ChatChannel, newItem: ChatChannel) = oldItem == newItem
}
