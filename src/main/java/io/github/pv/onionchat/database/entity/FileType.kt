/*
 * Kind of file a FileContent holds: audio, image or generic file.
 */
package io.github.pv.onionchat.database.entity

enum class FileType {
    AUDIO,
    IMAGE,
    FILE
}
