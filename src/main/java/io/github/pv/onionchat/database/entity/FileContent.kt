/*
 * Describes an attached file by name, size, type, optional location and status.
 */
package io.github.pv.onionchat.database.entity

data class FileContent(
    val name: String,
    val size: Long,
    val type: FileType,
    val location: String?,
    val fileStatus: FileStatus
)
