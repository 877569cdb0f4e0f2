/*
 * A message's text body plus an optional attached FileContent.
 */
package io.github.pv.onionchat.database.entity

data class MessageContent(
    val body: String,
    val file: FileContent?
)
