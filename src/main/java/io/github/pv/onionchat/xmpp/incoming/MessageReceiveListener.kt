/*
 * Turns each incoming XMPP chat message into a stored inbound ChatMessage and starts the download
 * of any attached file. newIncomingMessage builds the record on the calling thread, using the
 * sender's localpart as both channel and sender. It then launches an IO coroutine that inserts the
 * record and, if a file extension is present, tries the download at once. A failed attempt is
 * stored as a QueuedDownload keyed by the new message id, and any error thrown in the coroutine is
 * printed rather than rethrown.
 */
package io.github.pv.onionchat.xmpp.incoming

import io.github.pv.onionchat.auth.AuthManager
import io.github.pv.onionchat.database.DatabaseProvider
import io.github.pv.onionchat.database.entity.ChatMessage
import io.github.pv.onionchat.database.entity.Direction
import io.github.pv.onionchat.database.entity.FileContent
import io.github.pv.onionchat.database.entity.FileStatus
import io.github.pv.onionchat.database.entity.MessageContent
import io.github.pv.onionchat.database.entity.MessageState
import io.github.pv.onionchat.database.entity.QueuedDownload
import io.github.pv.onionchat.database.validatedInsert
import io.github.pv.onionchat.misc.ScopeContainer
import io.github.pv.onionchat.xmpp.FileDataExtension
import io.github.pv.onionchat.xmpp.XMPPChatConnection
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch
import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.chat2.IncomingChatMessageListener
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.delay.packet.DelayInformation
import org.jxmpp.jid.EntityBareJid

@Singleton
class MessageReceiveListener @Inject constructor(
    private val authManager: AuthManager,
    private val databaseProvider: DatabaseProvider,
    private val scopeContainer: ScopeContainer,
    val messageDownloader: IncomingMessageDownloader,
) : IncomingChatMessageListener {
    /**
     * Re-evaluated on every access, so it follows whichever credentials are current and falls back
     * to UNKNOWN_CREDENTIALS when none are set.
     */
    private val database
        get() = databaseProvider.databaseFor(authManager.getCurrentCredentials() ?: XMPPChatConnection.UNKNOWN_CREDENTIALS)

    override fun newIncomingMessage(from: EntityBareJid?, message: Message, chat: Chat?) {
        // Captured before launching, so the coroutine writes to the database of the account that
        // was active when the message arrived.
        val db = database
        val channelName = from?.localpart?.toString() ?: "UNKNOWN"
        // Offline or delayed messages carry a DelayInformation stamp; without one, the local
        // receipt time is used instead.
        val timestamp = message.getExtension(DelayInformation::class.java)
            ?.stamp ?: Date()
        val fileData = message.getExtension(FileDataExtension::class.java)
        // The file entry starts as WAITING; its download is handled after the insert below.
        val file = fileData?.let { FileContent(it.name, it.size, it.type, null,
            FileStatus.WAITING) }

        val chatMessage = ChatMessage(
            channel = channelName, sender = channelName,
            timestamp = timestamp, direction = Direction.IN,
            state = MessageState.RECEIVED, content = MessageContent(message.body, file))

        scopeContainer.ioScope.launch {
            try {
                // The insert has to come first because the returned id links the QueuedDownload to
                // this message.
                val id = db.messages().validatedInsert(chatMessage, db.channels())
                fileData?.let {
                    val download = QueuedDownload(id, it.url)
                    // Only a failed attempt is persisted for later; a successful download queues
                    // nothing.
                    messageDownloader.tryDownload(download).onFailure {
                        db.queuedDownloads().insert(download)
                    }
                }
            } catch (e: Throwable) {
                // Any throwable, including a failed insert, is printed and swallowed, so this
                // message is not retried here.
                e.printStackTrace()
            }
        }
    }
}
