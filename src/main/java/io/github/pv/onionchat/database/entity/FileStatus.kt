/*
 * Status of a FileContent, either still WAITING or already COMPLETE.
 */
package io.github.pv.onionchat.database.entity

enum class FileStatus {
    WAITING,
    COMPLETE
}
