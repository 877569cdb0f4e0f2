/*
 * Reads and writes rows of chat_messages. Its two extensions fetch the queued messages and insert
 * a message while keeping its channel row in step.
 */
package io.github.pv.onionchat.database

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.github.pv.onionchat.database.entity.ChatChannel
import io.github.pv.onionchat.database.entity.ChatMessage
import io.github.pv.onionchat.database.entity.MessageState

import kotlinx.coroutines.coroutineScope

@Dao
interface MessageDAO {

    /**
     * IGNORE skips a row whose key already exists and returns -1 for it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(msg: ChatMessage): Long

    /**
     * Returns one id per input message in order, with -1 for each one skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(msg: Array<ChatMessage>): Array<Long>

    @Update
    suspend fun update(msg: ChatMessage)

    @Query("SELECT * FROM chat_messages WHERE local_id = :id LIMIT 1")
    suspend fun byId(id: Long): ChatMessage?

    @Query("SELECT * FROM chat_messages WHERE state = :state")
    suspend fun messagesByState(state: MessageState): List<ChatMessage>

    @Query("DELETE FROM chat_messages WHERE `local_id` = :id")
    suspend fun deleteById(id: Long)

    /**
     * The literal 2 is SENT under MessageStateAdapter.
     */
    @Query("UPDATE chat_messages SET state = 2 WHERE `local_id` = :id")
    suspend fun updateMessageSentStatus(id: Long)

    /**
     * The literal 1 is COMPLETE under FileStatusAdapter.
     */
    @Query("UPDATE chat_messages SET file_status = 1 WHERE `local_id` = :id")
    suspend fun updateMessageFileCompleteStatus(id: Long)

    /**
     * The query has no ORDER BY, so it fixes no page order.
     */
    @Query("SELECT * FROM chat_messages WHERE `channel` = :channelId")
    fun messagesFrom(channelId: String): DataSource.Factory<Int, ChatMessage>

}

suspend fun MessageDAO.queued() = messagesByState(MessageState.QUEUED)

/**
 * Creates the channel first if it is missing, then inserts the message and marks the channel as
 * having a new message with that body. It returns the message's row id.
 */
suspend fun MessageDAO.validatedInsert(msg: ChatMessage, channelDao: ChannelDAO) = coroutineScope {
    // A new channel takes the message's channel id as its alias and starts with no members and no
    // avatar.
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
    // A duplicate message gives -1 here, yet the channel below is still flagged and its last
    // message updated.
    val msgId = insert(msg)
    channelDao.newMessage(msg.channel, msg.content.body)
    msgId
}
