/*
 * Reads a display name and size for a Uri: from the file itself for file URIs, otherwise from a
 * content resolver query. Any exception becomes a null result. Also gives the path of
 * self-avatar.jpg in the files directory.
 */
package io.github.pv.onionchat.misc

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.net.toFile
import java.io.File

fun Uri.fetchFileData(context: Context): FileData? {
    return kotlin.runCatching {
        // runCatching is inline, so this return leaves fetchFileData directly and skips the fold
        // below.
        if (this.scheme == "file") {
            val file = toFile()
            return FileData(name = file.name, size = file.length())
        }

        // Non-file URIs are resolved through the content resolver
        val contentResolver = context.contentResolver
        contentResolver.query(this, null, null, null, null).use { cursor ->
            val nameIndex = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME) ?: 0
            val sizeIndex = cursor?.getColumnIndex(OpenableColumns.SIZE) ?: 0

            cursor?.moveToFirst()

            FileData(
                name = cursor?.getString(nameIndex) ?: "",
                size = cursor?.getLong(sizeIndex) ?: 0L
            )
        }
    }.fold(
        onSuccess = { it },
        onFailure = { null }
    )
}

val Context.avatarFile: File
    get() = File(applicationContext.filesDir.absolutePath + "/self-avatar.jpg")
