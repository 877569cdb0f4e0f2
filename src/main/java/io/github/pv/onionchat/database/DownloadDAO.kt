/*
 * Reads and writes rows of queued_downloads. It lists them all or by message id, inserts one and
 * returns its row id, and deletes by entity or by local_id.
 */
package io.github.pv.onionchat.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import io.github.pv.onionchat.database.entity.QueuedDownload

@Dao
interface DownloadDAO {

    @Query("SELECT * FROM queued_downloads WHERE message_id = :msgId")
    suspend fun getByMessage(msgId: String): List<QueuedDownload>

    @Query("SELECT * FROM queued_downloads")
    suspend fun getAll(): List<QueuedDownload>

    /**
     * With no conflict strategy Room uses ABORT, so inserting an existing key throws.
     */
    @Insert
    suspend fun insert(download: QueuedDownload): Long

    @Delete
    suspend fun delete(download: QueuedDownload)

    @Query("DELETE FROM queued_downloads WHERE `local_id` = :id")
    suspend fun deleteById(id: Long)

}
