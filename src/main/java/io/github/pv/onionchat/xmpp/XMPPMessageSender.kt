/*
 * Sends an outgoing chat message over XMPP and records it in the current account's database. send
 * first stores the message as queued. For a file message it then resolves a URI, uploads the file
 * through the connection and attaches the returned value as a FileDataExtension. Finally it sends
 * the stanza and marks the row as sent or file-complete. Every early return after the insert
 * leaves the row queued, except a missing file URI, which deletes it.
 */
package io.github.pv.onionchat.xmpp

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import io.github.pv.onionchat.auth.AuthManager
import io.github.pv.onionchat.database.ChatDatabase
import io.github.pv.onionchat.database.DatabaseProvider
import io.github.pv.onionchat.database.entity.ChatMessage

import java.io.File

import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.packet.MessageBuilder

class XMPPMessageSender(
    private val context: Context,
    private val chat: Chat,
    private val connection: ChatConnection,
    private val authManager: AuthManager,
    private val databaseProvider: DatabaseProvider
) : MessageSender {
    override suspend fun send(message: ChatMessage, providedUri: Uri?) {
        // Without current credentials nothing is stored or sent, and the message is silently
        // dropped.
        val credentials = authManager.getCurrentCredentials() ?: return
        val database = databaseProvider.databaseFor(credentials)

        // first insert msg to db
        val msgId = insertQueued(message, database)

        val body = message.content.body
        val fileContent = message.content.file

        val msgBuilder = MessageBuilder.buildMessage().setBody(body)

        // now add extension if file
        fileContent?.let { metaData ->
            val file = File(metaData.location)
            // A URI passed in by the caller takes priority; otherwise one is derived from the
            // stored file location.
            val uri = providedUri
                ?: if (!file.exists()) FileProvider.getUriForFile(
                    context,
                    "io.github.pv.onionchat.provider",
                    file
                ) else Uri.fromFile(file)

            if (uri == null) {
                // No usable URI for the file, drop the queued message
                database.messages().deleteById(msgId)
                return
            }

            // The upload's success value becomes the extension's third argument. On failure the
            // stack trace is printed and send returns with the row still queued, so no stanza goes
            // out without its file.
            val result = connection.uploadFile(uri)
            result.onSuccess {
                msgBuilder.addExtension(
                    FileDataExtension(
                        metaData.name,
                        metaData.size,
                        it,
                        metaData.type
                    )
                )
            }.onFailure {
                it.printStackTrace()
                return
            }
        }

        // This check comes after the upload, so an offline connection leaves the row queued rather
        // than changing its status.
        if (!connection.isConnected()) {
            return
        }

        // Exceptions from sending are swallowed, so a failed send just leaves the stored status
        // unchanged.
        val success = runCatching {
            chat.send(msgBuilder.build())
        }.isSuccess

        if (success) {
            // update db
            if (fileContent == null) {
                database.messages()
                    .updateMessageSentStatus(msgId)
            } else {
                database.messages()
                    .updateMessageFileCompleteStatus(msgId)
            }
        }
    }

    private suspend fun insertQueued(message: ChatMessage, database: ChatDatabase) =
        database.messages().insert(message)
}
