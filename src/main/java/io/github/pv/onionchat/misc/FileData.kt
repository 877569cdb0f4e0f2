/*
 * Holds a file's display name and its size in bytes.
 */
package io.github.pv.onionchat.misc

data class FileData(
    val name: String,
    val size: Long
)
