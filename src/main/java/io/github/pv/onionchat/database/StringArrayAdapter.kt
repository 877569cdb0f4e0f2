package io.github.pv.onionchat.database

import androidx.room.TypeConverter

// Arrays are stored as a single column, with "!!" between the elements
class StringArrayAdapter {

    @TypeConverter
    fun fromString(value: String?): Array<String>? {
        // An element that contains "!!" comes back split into several elements. An empty array is
        // stored as "", which comes back empty.
        return value?.let { if (it.isEmpty()) arrayOf() else it.split("!!").toTypedArray() }
    }

    @TypeConverter
    fun toString(value: Array<String>?): String? {
        return value?.joinToString("!!")
    }
}
