package io.github.pv.onionchat.database

import androidx.room.TypeConverter

// Arrays are stored as a single column, with "!!" between the elements
class StringArrayAdapter {

    @TypeConverter
    fun fromString(value: String?): Array<String>? {
        // An element that contains "!!" comes back split into several elements.
        return value?.split("!!")?.toTypedArray()
    }

    @TypeConverter
    fun toString(value: Array<String>?): String? {
        return value?.joinToString("!!")
    }
}
