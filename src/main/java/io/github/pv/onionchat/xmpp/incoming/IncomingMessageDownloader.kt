/*
 * Downloads files attached to incoming messages, sending all traffic through a SOCKS proxy on the
 * local Tor port. tryDownload looks up the message for a queued download and streams its URL into
 * a uniquely named file under the app's external Downloads directory. It then rewrites the
 * message's file metadata to that path with COMPLETE status and removes the queue entry.
 * tryDequeue works through every queued download in turn. Both return a Result instead of
 * throwing, and the singleton shares one proxy and one directory across all calls.
 */
package io.github.pv.onionchat.xmpp.incoming

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import io.github.pv.onionchat.R
import io.github.pv.onionchat.auth.AuthManager
import io.github.pv.onionchat.database.ChatDatabase
import io.github.pv.onionchat.database.DatabaseProvider
import io.github.pv.onionchat.database.entity.FileStatus
import io.github.pv.onionchat.database.entity.QueuedDownload
import io.github.pv.onionchat.misc.NetworkListener
import io.github.pv.onionchat.xmpp.CertifyingTrustManager
import io.github.pv.onionchat.xmpp.TOR_PORT
import io.github.pv.onionchat.xmpp.XMPPChatConnection

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import java.security.SecureRandom
import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

@Singleton
class IncomingMessageDownloader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authManager: AuthManager,
    private val databaseProvider: DatabaseProvider,
    private val networkListener: NetworkListener,
) {
    /**
     * getExternalFilesDir may return null when shared storage is unavailable.
     */
    private val downloadDirectory: File? = context.getExternalFilesDir("Downloads")
    /**
     * The proxy is built once and reused for every download connection.
     */
    private val proxy = Proxy(Proxy.Type.SOCKS, InetSocketAddress(TOR_PORT))

    private fun currentDatabase(): ChatDatabase {
        // When no one is logged in, this falls back to the UNKNOWN_CREDENTIALS database instead of
        // failing.
        val credentials = authManager.getCurrentCredentials() ?: XMPPChatConnection.UNKNOWN_CREDENTIALS
        return databaseProvider.databaseFor(credentials)
    }

    suspend fun tryDownload(queuedDownload: QueuedDownload): Result<Unit> {
        return runCatching {

            // Throwing inside runCatching turns the offline case into a failed Result and keeps
            // the queue entry for a later attempt.
            if (networkListener.available.value == false) {
                throw IllegalStateException("Internet not available!")
            }

            val database = currentDatabase()

            val incomingMessage =
                database.messages().byId(queuedDownload.msg_id) ?: throw IllegalStateException(
                    "Message not available!"
                )

            // This returns a successful Result early, so the queue entry is neither downloaded nor
            // removed.
            val metaData =
                incomingMessage.content.file ?: return@runCatching // Just skip this, don't delete

            val connection =
                URL(queuedDownload.url).openConnection(proxy)

            // TLS trust goes through a CertifyingTrustManager built from the R.raw.domain
            // resource, with a fresh SSLContext for each download.
            val trustManagers = arrayOf<TrustManager>(
                CertifyingTrustManager(
                    context, R.raw.domain
                )
            )
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManagers, SecureRandom())
            val newFactory = sslContext.socketFactory
            if (newFactory != null) {
                (connection as? HttpsURLConnection)?.sslSocketFactory = newFactory
            }
            (connection as? HttpsURLConnection)?.hostnameVerifier = HostnameVerifier { _, _ ->
                true
            }
            connection.connect()

            // The UUID prefix keeps equal names apart: two files named a.png become two different
            // <uuid>-a.png files.
            val file = File(downloadDirectory, UUID.randomUUID().toString() + "-" + metaData.name)

            // Only HTTPS connections get a status check; a plain HTTP URL is read whatever its
            // response code.
            if (connection is HttpsURLConnection && connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IllegalStateException("Null connection found!")
            }

            // download the file
            connection.getInputStream().use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    // read returns the number of bytes filled, up to 1024, or -1 at end of stream.
                    // Only that count is written, so a final chunk of 300 bytes writes exactly
                    // 300.
                    while (inputStream.read(buffer, 0, buffer.size).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                }
            }

            // Only the location and status change; the rest of the message and file metadata is
            // copied unchanged.
            val newMessage = incomingMessage.copy(
                content = incomingMessage.content.copy(
                    file = metaData.copy(
                        location = file.toString(), fileStatus = FileStatus.COMPLETE
                    )
                )
            )

            database.messages().update(newMessage)
            // The queue entry is deleted only after the message update succeeds, so any earlier
            // exception keeps it for a retry.
            database.queuedDownloads().delete(queuedDownload)
        }
    }

    suspend fun tryDequeue(): Result<Unit> {
        return kotlin.runCatching {
            val database = currentDatabase()
            val all = database.queuedDownloads().getAll()
            // Each tryDownload Result is ignored, so one failing entry does not stop the rest.
            // tryDequeue fails only if reading the queue throws.
            all.forEach {
                tryDownload(it)
            }
        }
    }
}
