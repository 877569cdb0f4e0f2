/*
 * Stores Direction as an int column: OUT is 0 and IN is 1. Any other stored int, or null, reads
 * back as null.
 */
package io.github.pv.onionchat.database

import androidx.room.TypeConverter

import io.github.pv.onionchat.database.entity.Direction

class DirectionAdapter {

    @TypeConverter
    fun fromInt(value: Int?): Direction? {
        return when (value) {
            0 -> Direction.OUT
            1 -> Direction.IN
            else -> null
        }
    }

    @TypeConverter
    fun toInt(value: Direction?): Int? {
        return when (value) {
            Direction.IN -> 1
            Direction.OUT -> 0
            else -> null
        }
    }

}
