/*
 * Declares the Room schema, version 1, with the messages, channels and queued-downloads tables.
 */
package io.github.pv.onionchat.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import io.github.pv.onionchat.database.entity.ChatChannel
import io.github.pv.onionchat.database.entity.ChatMessage
import io.github.pv.onionchat.database.entity.QueuedDownload

/**
 * The listed converters apply to every column of their types in all three entities: directions,
 * dates, message states, string arrays and file statuses.
 */
@Database(entities = [ChatMessage::class, ChatChannel::class, QueuedDownload::class], version = 1)
@TypeConverters(
    DirectionAdapter::class, DateTypeAdapter::class,
    MessageStateAdapter::class, StringArrayAdapter::class, FileStatusAdapter::class
)
abstract class ChatDatabase : RoomDatabase() {
    abstract fun messages(): MessageDAO
    abstract fun channels(): ChannelDAO
    abstract fun queuedDownloads(): DownloadDAO
}
