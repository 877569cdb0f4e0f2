package io.github.pv.onionchat.database

import androidx.room.TypeConverter

import java.util.Date

/**
 * Stores a Date as its epoch milliseconds and rebuilds it from them. Null stays null both ways.
 */
class DateTypeAdapter {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
