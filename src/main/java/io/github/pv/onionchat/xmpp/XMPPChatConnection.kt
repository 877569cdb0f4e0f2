/*
 * Connects the app to its chat server and reports progress through LiveData. connect runs under a
 * mutex on the IO dispatcher: it drops any live session, connects, logs in, records the user with
 * AuthManager and posts that user's database. It then attaches the incoming-message listener and
 * starts sending queued messages, posting each stage to state. createUser uses a separate
 * connection, while userExists, uploads and avatar calls use the shared connection's current
 * session. observeDatabase and status return the same LiveData objects for the whole life of the
 * singleton.
 */
package io.github.pv.onionchat.xmpp

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import dagger.hilt.android.qualifiers.ApplicationContext

import io.github.pv.onionchat.R
import io.github.pv.onionchat.auth.AuthManager
import io.github.pv.onionchat.auth.Credentials
import io.github.pv.onionchat.auth.fetchPublicIP
import io.github.pv.onionchat.database.ChatDatabase
import io.github.pv.onionchat.database.DatabaseProvider
import io.github.pv.onionchat.database.entity.ChatChannel
import io.github.pv.onionchat.misc.ScopeContainer
import io.github.pv.onionchat.misc.fetchFileData
import io.github.pv.onionchat.misc.localAvatarFile
import io.github.pv.onionchat.xmpp.incoming.MessageReceiveListener
import io.github.pv.onionchat.xmpp.upload.OutgoingMessageDequeuer

import java.io.File
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.security.SecureRandom

import javax.inject.Inject
import javax.inject.Singleton
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.filter.AndFilter
import org.jivesoftware.smack.filter.MessageTypeFilter
import org.jivesoftware.smack.filter.StanzaIdFilter
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.proxy.ProxyInfo
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smack.util.DNSUtil
import org.jivesoftware.smackx.httpfileupload.HttpFileUploadManager
import org.jivesoftware.smackx.iqregister.AccountManager
import org.jivesoftware.smackx.ping.packet.Ping
import org.jivesoftware.smackx.vcardtemp.VCardManager
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Localpart

/**
 * ChatConnection over XMPP, always through the Tor SOCKS proxy, trusting only the pinned
 * certificate in R.raw.domain. One connection object serves every login, so chats handed out by
 * senderFor stay usable across reconnects.
 */
@Singleton
class XMPPChatConnection @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authManager: AuthManager,
    private val databaseProvider: DatabaseProvider,
    private val scopeContainer: ScopeContainer,
    private val messageReceiveListener: MessageReceiveListener,
) : ChatConnection {

    /**
     * Starts at WAITING and returns to it on disconnect or logout. connect posts CONNECTING, then
     * AUTHENTICATING, then either AUTHENTICATED or one of the two failure states.
     */
    private val state = MutableLiveData(ConnectionState.WAITING)
    /**
     * Holds no value until the first successful connect, and nothing in this class clears it
     * afterwards, so it keeps the last database posted.
     */
    private val database = MutableLiveData<ChatDatabase>()
    /**
     * Serializes connect calls so two callers cannot interleave disconnect, connect and login on
     * the shared connection; the other methods do not take it.
     */
    private val connectLock = Mutex()
    /**
     * Used only for the HTTP upload; the XMPP stream reaches the same SOCKS endpoint through
     * ProxyInfo in configuration.
     */
    private val proxy = Proxy(Proxy.Type.SOCKS, InetSocketAddress(TOR_HOST, TOR_PORT))

    /**
     * Created on first use, which is when configuration first runs and the resolver is replaced.
     */
    private val connection: XMPPTCPConnection by lazy { XMPPTCPConnection(configuration()) }

    /**
     * observeForever must be called on the main thread, which is why it is registered from
     * mainScope. The observer is never removed, so it lasts as long as this singleton.
     */
    init {
        // Once the credentials are removed, a failure of the last attempt no longer stands, so a
        // new LoadingActivity does not see it as the outcome of its own attempt.
        scopeContainer.mainScope.launch {
            authManager.credentials().observeForever {
                if (it == null) state.value = ConnectionState.WAITING
            }
        }
    }

    /**
     * Each call builds a fresh configuration, which lets createUser open a connection separate
     * from the shared one. SecurityMode.required makes the connection fail rather than continue
     * without TLS.
     */
    private fun configuration(): XMPPTCPConnectionConfiguration {
        val configuration = XMPPTCPConnectionConfiguration.builder()
            .setXmppDomain(XMPP_SERVICE)
            .setHost(XMPP_SERVICE)
            .setPort(XMPP_PORT)
            .setProxyInfo(ProxyInfo.forSocks5Proxy(TOR_HOST, TOR_PORT, null, null))
            .setDnssecMode(ConnectionConfiguration.DnssecMode.disabled)
            .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
            .setCustomX509TrustManager(CertifyingTrustManager(context, R.raw.domain))
            .setResource(SERVICE_RESOURCE_NAME)
            .build()
        // Set after Smack has started up, since its initializers install their own resolver.
        DNSUtil.setDNSResolver(NonResolvingDNSResolver)
        return configuration
    }

    /**
     * Appends the service domain to the bare username; a string that is not a valid address part
     * makes JidCreate throw.
     */
    private fun jidOf(username: String): EntityBareJid =
        JidCreate.entityBareFrom("$username@$XMPP_SERVICE")

    override suspend fun isAuthenticated(): Boolean = connection.isAuthenticated

    override suspend fun isConnected(): Boolean = connection.isConnected

    /**
     * Returns the same final state it posts, so a caller can act on the outcome without observing
     * status.
     */
    override suspend fun connect(username: String?, password: String?): ConnectionState =
        connectLock.withLock {
            withContext(Dispatchers.IO) {
                // Dropping any existing session first lets connect also act as a reconnect,
                // possibly with other credentials, on the same connection object.
                if (connection.isConnected) connection.disconnect()
                // postValue is used because this runs on an IO thread. Quick successive posts can
                // be merged, so observers may skip middle stages, but the returned value is always
                // the final one.
                state.postValue(ConnectionState.CONNECTING)
                try {
                    connection.connect()
                } catch (e: Exception) {
                    // After a failure here nothing below runs, so AuthManager, the posted database
                    // and the listeners keep their earlier values.
                    e.printStackTrace()
                    state.postValue(ConnectionState.CONNECTION_FAILED)
                    return@withContext ConnectionState.CONNECTION_FAILED
                }
                state.postValue(ConnectionState.AUTHENTICATING)
                try {
                    connection.login(username, password)
                } catch (e: Exception) {
                    e.printStackTrace()
                    state.postValue(ConnectionState.AUTHENTICATION_FAILED)
                    return@withContext ConnectionState.AUTHENTICATION_FAILED
                }
                val credentials = Credentials(username!!, password!!)
                authManager.authenticated(
                    ChatUser(credentials.username, connection.user.asBareJid().toString())
                )
                // Observers of observeDatabase, such as ChannelViewModel, switch to this user's
                // database once the post is delivered.
                database.postValue(databaseProvider.databaseFor(credentials))
                // Listeners and the dequeuer are attached only after a successful login, so a
                // failed attempt registers nothing.
                ChatManager.getInstanceFor(connection).addIncomingListener(messageReceiveListener)
                // A new dequeuer is created on every successful connect and given this connection,
                // so queued outgoing messages start sending once logged in.
                OutgoingMessageDequeuer(
                    scopeContainer, authManager, databaseProvider, this@XMPPChatConnection
                ).dequeueMessages()
                // Posted last, once the database, the listener and the dequeuer are in place.
                state.postValue(ConnectionState.AUTHENTICATED)
                ConnectionState.AUTHENTICATED
            }
        }

    /**
     * Does not take connectLock and always returns true; WAITING is posted even if the connection
     * was not connected.
     */
    override suspend fun disconnect(): Boolean = withContext(Dispatchers.IO) {
        connection.disconnect()
        state.postValue(ConnectionState.WAITING)
        true
    }

    /**
     * Registers the account on a connection of its own, then logs in once to send the user's
     * IQUserInfo; an error answer to that IQ is ignored.
     */
    override suspend fun createUser(
        username: String?,
        password: String?,
        update: (status: String) -> Unit
    ): Boolean = withContext(Dispatchers.IO) {
        // A dedicated connection keeps registration apart from any logged-in session on the shared
        // connection, and the finally block closes it.
        val registration = XMPPTCPConnection(configuration())
        try {
            // update is called on the IO dispatcher's thread, so a caller that touches views must
            // switch to the main thread itself.
            update("Connecting to server...")
            registration.connect()
            update("Creating account...")
            AccountManager.getInstance(registration)
                .createAccount(Localpart.from(username), password)
            update("Logging in...")
            registration.login(username, password)
            update("Sending user info...")
            // Besides an error reply, any exception from building or sending the IQ, a timeout
            // included, is dropped here, and an unknown public address is sent as an empty string.
            runCatching {
                registration.sendIqRequestAndWaitForResponse<IQ>(
                    IQUserInfo(fetchPublicIP() ?: "", username!!)
                )
            }
            update("Account created.")
            true
        } catch (e: Exception) {
            // Failures from connecting, registering or logging in all end up here, and their
            // message is passed to the caller through update.
            e.printStackTrace()
            update("Failed to create account: ${e.message}")
            false
        } finally {
            registration.disconnect()
        }
    }

    /**
     * The server answers a message to an account it does not have with an error, and answers a
     * client's stanzas in order: once the ping sent after the message is answered, no error means
     * the account exists. The message has no body, so a client receiving it shows nothing.
     */
    override suspend fun userExists(username: String): Boolean = withContext(Dispatchers.IO) {
        // Any exception, including an invalid username rejected by jidOf, gives false.
        runCatching {
            val probe = connection.stanzaFactory.buildMessageStanza().to(jidOf(username)).build()
            // The collector is created before the probe is sent, so an error reply cannot arrive
            // before anything is listening for it.
            val errors = connection.createStanzaCollector(
                AndFilter(StanzaIdFilter(probe), MessageTypeFilter.ERROR)
            )
            try {
                connection.sendStanza(probe)
                // Example: for an unknown name, the server's error to the probe comes before its
                // ping reply, so errors already holds it when nextResult returns and the result is
                // false; for an existing name, errors stays empty and the result is true.
                val ping =
                    connection.createStanzaCollectorAndSend(Ping(connection.xmppServiceDomain))
                val answered = try {
                    // nextResult waits up to the connection's reply timeout and returns null when
                    // no reply arrives, which makes the result false.
                    ping.nextResult<IQ>() != null
                } finally {
                    ping.cancel()
                }
                // pollResult does not wait; it only takes an error that has already been
                // collected.
                answered && errors.pollResult<Message>() == null
            } finally {
                // Cancelling removes the collector from the connection whatever the outcome,
                // including when the send throws.
                errors.cancel()
            }
        }.getOrDefault(false)
    }

    /**
     * Returns false when nobody is logged in or the user cannot be found; otherwise the channel is
     * inserted into the current user's database.
     */
    override suspend fun addChannel(username: String): Boolean {
        val credentials = authManager.getCurrentCredentials() ?: return false
        val channel = fetchChannel(username) ?: return false
        databaseProvider.databaseFor(credentials).channels().insert(channel)
        return true
    }

    override fun observeDatabase(): LiveData<ChatDatabase> = database

    /**
     * Each call creates a new XMPPMessageSender. An invalid username makes jidOf throw here, and
     * nothing in this method catches it.
     */
    override fun senderFor(username: String): MessageSender = XMPPMessageSender(
        context,
        ChatManager.getInstanceFor(connection).chatWith(jidOf(username)),
        this,
        authManager,
        databaseProvider
    )

    /**
     * Example: for an existing account "alice" with no avatar, this returns a channel with id and
     * alias "alice", avatar null, the single member "alice", an empty last message and zero
     * unread.
     */
    override suspend fun fetchChannel(id: String): ChatChannel? {
        if (!userExists(id)) return null
        // A failed avatar fetch gives null, and the channel is still returned, only without an
        // avatar.
        val avatar = fetchUserAvatarUpdate(id)
        return ChatChannel(
            channelId = id,
            alias = id,
            avatar = avatar?.absolutePath,
            members = arrayOf(id),
            lastMessage = "",
            unreadMessage = 0
        )
    }

    /**
     * Asks the server's HTTP File Upload service for a slot and PUTs the content through the Tor
     * proxy with the pinned certificate, as IncomingMessageDownloader fetches it.
     */
    override suspend fun uploadFile(uri: Uri): Result<String> = withContext(Dispatchers.IO) {
        // Every failure, from an unreadable Uri to a refused PUT, comes back as a failed Result
        // instead of an exception.
        runCatching {
            val fileData = uri.fetchFileData(context)
                ?: throw IllegalArgumentException("Cannot read $uri")
            // The slot is requested with the file's size, and that same size fixes the body length
            // declared below.
            val slot = HttpFileUploadManager.getInstanceFor(connection)
                .requestSlot(fileData.name, fileData.size)

            // Opened through the SOCKS proxy, so the upload takes the same route as the XMPP
            // stream.
            val upload = slot.putUrl.openConnection(proxy) as HttpURLConnection
            // The pinned trust manager is installed only when the put URL is HTTPS; an HTTP URL is
            // used as it is.
            if (upload is HttpsURLConnection) {
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(
                    null,
                    arrayOf<TrustManager>(CertifyingTrustManager(context, R.raw.domain)),
                    SecureRandom()
                )
                upload.sslSocketFactory = sslContext.socketFactory
                upload.hostnameVerifier = HostnameVerifier { _, _ -> true }
            }
            upload.requestMethod = "PUT"
            upload.doOutput = true
            // Fixed-length mode streams the body without buffering it, and the request fails with
            // an IOException if the bytes written differ from fileData.size.
            upload.setFixedLengthStreamingMode(fileData.size)
            upload.setRequestProperty("Content-Type", "application/octet-stream")
            // Slot headers are set last, so they replace any header of the same name set above,
            // such as Content-Type.
            slot.headers.forEach { (name, value) -> upload.setRequestProperty(name, value) }
            try {
                val input = context.contentResolver.openInputStream(uri)
                    ?: throw IllegalArgumentException("Cannot read $uri")
                input.use { stream -> upload.outputStream.use { stream.copyTo(it) } }
                // Reading the response code completes the request; only 200 and 201 count as
                // success, and any other code becomes a failed Result.
                val code = upload.responseCode
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_CREATED) {
                    throw IllegalStateException("Upload refused with HTTP $code")
                }
            } finally {
                upload.disconnect()
            }
            // The result is the slot's download address, not the address the content was put to.
            slot.getUrl.toString()
        }
    }

    override suspend fun status(): LiveData<ConnectionState> = state

    /**
     * Loads the user's own vCard and changes only the avatar, so the other fields are saved back
     * unchanged; any failure, a null input stream included, is printed and gives false.
     */
    override suspend fun updateAvatar(uri: Uri): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            val vCardManager = VCardManager.getInstanceFor(connection)
            val vCard = vCardManager.loadVCard()
            vCard.setAvatar(bytes)
            vCardManager.saveVCard(vCard)
        }.onFailure { it.printStackTrace() }.isSuccess
    }

    /**
     * Returns null when the user has no avatar or any step fails; otherwise the avatar bytes
     * overwrite the local avatar file for that username, and that file is returned.
     */
    override suspend fun fetchUserAvatarUpdate(username: String): File? =
        withContext(Dispatchers.IO) {
            runCatching {
                val avatar = VCardManager.getInstanceFor(connection)
                    .loadVCard(jidOf(username)).avatar ?: return@runCatching null
                // The parent directories are created first because writeBytes does not create
                // missing ones.
                val file = context.localAvatarFile(username)
                file.parentFile?.mkdirs()
                file.writeBytes(avatar)
                file
            }.getOrNull()
        }

    companion object {
        /**
         * The SOCKS proxy is reached on the loopback interface, so it must be listening on this
         * device.
         */
        private const val TOR_HOST = "127.0.0.1"

        /**
         * Stands for the user while no one is logged in.
         */
        val UNKNOWN_CREDENTIALS = Credentials("unknown", "")
    }
}
