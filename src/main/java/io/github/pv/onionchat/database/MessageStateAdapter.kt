/*
 * Stores MessageState as an int column: QUEUED is 0, RECEIVED is 1 and SENT is 2. MessageDAO also
 * writes 2 directly in SQL to mark a message sent.
 */
package io.github.pv.onionchat.database

import androidx.room.TypeConverter

import io.github.pv.onionchat.database.entity.MessageState

class MessageStateAdapter {

    @TypeConverter
    fun fromInt(value: Int?): MessageState? {
        return when (value) {
            0 -> MessageState.QUEUED
            1 -> MessageState.RECEIVED
            2 -> MessageState.SENT
            else -> null
        }
    }

    @TypeConverter
    fun toInt(value: MessageState?): Int? {
        return when (value) {
            MessageState.QUEUED -> 0
            MessageState.RECEIVED -> 1
            MessageState.SENT -> 2
            else -> null
        }
    }

}
