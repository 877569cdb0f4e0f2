/*
 * Sends one ChatMessage, with an optional Uri that is null by default.
 */
package io.github.pv.onionchat.xmpp

import android.net.Uri
import io.github.pv.onionchat.database.entity.ChatMessage

interface MessageSender {
    suspend fun send(message: ChatMessage, uri: Uri? = null)
}
