package io.github.pv.onionchat.database

import androidx.room.TypeConverter

import io.github.pv.onionchat.database.entity.FileStatus

/**
 * Stores FileStatus as an int column: WAITING is 0 and COMPLETE is 1. Any other stored int, or
 * null, reads back as null.
 */
class FileStatusAdapter {

    @TypeConverter
    fun fromInt(value: Int?): FileStatus? {
        return when (value) {
            0 -> FileStatus.WAITING
            1 -> FileStatus.COMPLETE
            else -> null
        }
    }

    @TypeConverter
    fun toInt(value: FileStatus?): Int? {
        return when (value) {
            FileStatus.WAITING -> 0
            FileStatus.COMPLETE -> 1
            else -> null
        }
    }

}
