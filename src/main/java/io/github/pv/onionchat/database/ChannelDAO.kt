/*
 * Reads and writes rows of chat_channels. It inserts and updates whole channels, looks one up by
 * id, sets the unread flag and last message, and pages all channels newest first by last_update.
 */
package io.github.pv.onionchat.database

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.github.pv.onionchat.database.entity.ChatChannel

@Dao
interface ChannelDAO {

    /**
     * IGNORE keeps an existing row with the same key and makes Room return -1 instead of a new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(channel: ChatChannel): Long

    @Update
    suspend fun update(channel: ChatChannel)

    @Query("SELECT * FROM chat_channels WHERE id = :id LIMIT 1")
    suspend fun byId(id: String): ChatChannel?

    @Query("UPDATE chat_channels SET has_new_message = 1, last_message = :msg WHERE id = :channel")
    suspend fun newMessage(channel: String, msg: String)

    /**
     * Unlike newMessage, this leaves has_new_message untouched.
     */
    @Query("UPDATE chat_channels SET last_message = :msg WHERE id = :channel")
    suspend fun newSelfMessage(channel: String, msg: String)

    @Query("UPDATE chat_channels SET has_new_message = 0 WHERE id = :channel")
    suspend fun updateOpened(channel: String)

    @Query("SELECT * FROM chat_channels ORDER BY last_update DESC")
    fun channelSource(): DataSource.Factory<Int, ChatChannel>

}

/**
 * A channel exists exactly when byId finds a row for the id.
 */
suspend fun ChannelDAO.exists(id: String) = byId(id) != null
