@file:JvmName("MessageDAOKt")

package io.github.pv.onionchat.database

import io.github.pv.onionchat.database.entity.ChatChannel
import io.github.pv.onionchat.database.entity.ChatMessage
import io.github.pv.onionchat.database.entity.MessageState

import kotlinx.coroutines.coroutineScope

suspend fun MessageDAO.queued() = messagesByState(MessageState.QUEUED)

/**
 * Creates a missing channel named after its id, inserts the message, then flags the channel as
 * having a new message. Returns the row id, or -1 if skipped.
 */
suspend fun MessageDAO.validatedInsert(msg: ChatMessage, channelDao: ChannelDAO) = coroutineScope {
    if (!channelDao.exists(msg.channel)) {
        channelDao.insert(
            ChatChannel(
                channelId = msg.channel,
                alias = msg.channel,
                members = arrayOf(),
                avatar = null,
                unreadMessage = 0,
                lastMessage = msg.content.body
            )
        )
    }
    val msgId = insert(msg)
    channelDao.newMessage(msg.channel, msg.content.body)
    msgId
}
