/*
 * Gives each end-to-end test a fresh AppHarness and closes it afterward, along with every Peer the
 * test made. A Peer is a Smack client that reaches the chat server on the loopback address with
 * TLS required. It trusts only the certificate kept in the app's raw resources, and it can
 * register, log in, send, receive and upload files. Helpers work the app's screens the way a user
 * would: logging in, adding a channel through its dialog and opening a chat row. They also read
 * the user's database through the app's own DatabaseProvider.
 */
package io.github.pv.onionchat

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import io.github.pv.onionchat.database.ChatDatabase
import io.github.pv.onionchat.database.DatabaseProvider
import io.github.pv.onionchat.auth.Credentials
import io.github.pv.onionchat.view.ChatActivity
import io.github.pv.onionchat.view.HomeActivity
import io.github.pv.onionchat.view.LoadingActivity
import io.github.pv.onionchat.view.LoginActivity
import io.github.pv.onionchat.xmpp.XMPP_PORT
import io.github.pv.onionchat.xmpp.XMPP_SERVICE
import java.io.File
import java.net.InetAddress
import java.net.URL
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.MessageBuilder
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.httpfileupload.HttpFileUploadManager
import org.jivesoftware.smackx.iqregister.AccountManager
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Localpart
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A fresh name for each account, as the server keeps accounts until it is restarted. */
fun uniqueName() = "u" + UUID.randomUUID().toString().take(8)

/** The chat server's certificate, which the app holds as R.raw.domain. */
val serverTrust: X509TrustManager by lazy {
    // The path is relative, so tests must run from the module directory.
    val cert = File("src/main/res/raw/domain").inputStream().use {
        CertificateFactory.getInstance("X.509").generateCertificate(it)
    }
    // An empty key store holding this one certificate, so it is the only one trusted.
    val store = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null); setCertificateEntry("domain", cert) }
    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(store) }.trustManagers[0] as X509TrustManager
}

/** The other user of a chat: a plain Smack client logged into the chat server directly. */
class Peer(val name: String = uniqueName(), val password: String = "secret", register: Boolean = true) {
    val connection = XMPPTCPConnection(
        XMPPTCPConnectionConfiguration.builder()
            .setXmppDomain(XMPP_SERVICE)
            .setHostAddress(InetAddress.getLoopbackAddress())
            .setPort(XMPP_PORT)
            .setSecurityMode(SecurityMode.required)
            .setCustomX509TrustManager(serverTrust)
            .build()
    )
    /**
     * Filled by Smack's listener; next takes from it in arrival order.
     */
    val inbox = LinkedBlockingQueue<Message>()

    init {
        connection.connect()
        // Registration needs a connected but not yet logged-in connection; peers created with
        // register false log into an existing account.
        if (register) AccountManager.getInstance(connection).createAccount(Localpart.from(name), password)
        connection.login(name, password)
        // Only messages arriving after login are collected.
        ChatManager.getInstanceFor(connection).addIncomingListener { _, message, _ -> inbox.add(message) }
    }

    /**
     * The recipient is name@XMPP_SERVICE as a bare JID; the extensions travel in the same message
     * as the body.
     */
    fun send(to: String, body: String, vararg extensions: ExtensionElement) =
        ChatManager.getInstanceFor(connection).chatWith(JidCreate.entityBareFrom("$to@$XMPP_SERVICE"))
            .send(MessageBuilder.buildMessage().setBody(body).addExtensions(extensions.toList()).build())

    /**
     * Waits up to 30 seconds and fails with the peer's name if nothing arrived.
     */
    fun next(): Message = checkNotNull(inbox.poll(30, TimeUnit.SECONDS)) { "$name received nothing" }

    /**
     * Puts [content] on the server's HTTP upload service, as a client does, and returns its URL;
     * [beforePut] gets the URL once the slot is granted, before the content is there.
     */
    fun upload(name: String, content: ByteArray, beforePut: (String) -> Unit = {}): String {
        // The upload service must be discovered before a slot can be requested.
        val uploads = HttpFileUploadManager.getInstanceFor(connection).apply { discoverUploadService() }
        val slot = uploads.requestSlot(name, content.size.toLong())
        beforePut(slot.getUrl.toString())
        val put = URL("https", "127.0.0.1", slot.putUrl.port, slot.putUrl.file).openConnection() as HttpsURLConnection
        put.sslSocketFactory = SSLContext.getInstance("TLS").apply { init(null, arrayOf(serverTrust), null) }.socketFactory
        put.hostnameVerifier = HostnameVerifier { _, _ -> true }
        put.requestMethod = "PUT"
        put.doOutput = true
        // The slot's headers are sent with the PUT as given.
        slot.headers.forEach(put::setRequestProperty)
        put.outputStream.use { it.write(content) }
        // Only 200 or 201 counts as stored.
        check(put.responseCode in 200..201) { "upload: HTTP ${put.responseCode}" }
        return slot.getUrl.toString()
    }

    fun close() = connection.disconnect()
}

/** Runs the app under Robolectric through [AppHarness], with the chat server of stubs/prosody. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var system: AppHarness
    private val peers = mutableListOf<Peer>()

    @Before
    fun startSystem() {
        system = AppHarness()
    }

    @After
    fun stopSystem() {
        system.close()
        // Each close is wrapped, so one failing peer does not keep the others open.
        peers.forEach { runCatching { it.close() } }
    }

    /**
     * Kept so that stopSystem closes it.
     */
    fun peer(name: String = uniqueName(), register: Boolean = true) = Peer(name, "secret", register).also { peers += it }

    /** Makes an account on the server, as signing up once did. */
    fun account(name: String = uniqueName()) = name.also { peer(it).close() }

    /**
     * Sets the text directly, with no key events.
     */
    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /**
     * Set by logIn, so tests can read the loading screen's views after it has gone.
     */
    lateinit var loading: LoadingActivity

    /** Launches the app and logs in through the login screen up to Home; returns the user. */
    fun logIn(name: String = account()): String {
        val login = system.launch().await<LoginActivity>()
        type(login, R.id.login_username_txt, name)
        type(login, R.id.login_password_txt, "secret")
        // After the tap, the app shows LoadingActivity first and HomeActivity once authenticated;
        // both are awaited in that order.
        system.click("Log in")
        loading = system.await()
        system.await<HomeActivity>()
        return name
    }

    /** Home's add button and its dialog, as a user adds [name]. */
    fun addChannel(name: String) {
        system.click("Add channel")
        // The dialog opened by the tap; its first shown EditText takes the name.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        checkNotNull(system.first(EditText::class.java, dialog.window!!.decorView)).setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the app act on the positive button before the test continues.
        system.step()
    }

    /** The row of a list that shows [text]. */
    fun row(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map(list::getChildAt).firstOrNull { system.find(text, it) != null }

    /** Taps the channel [name] in Home's list once it shows. */
    fun openChat(name: String): ChatActivity {
        val list = system.top.findViewById<RecyclerView>(R.id.home_channel_view)
        // Rows appear asynchronously, so this waits for the row before tapping it.
        system.until { row(list, name) != null }
        row(list, name)!!.performClick()
        return system.await()
    }

    /**
     * Lazy, so it is created after startSystem has made the harness.
     */
    private val databases by lazy { DatabaseProvider(system.app) }

    /** The user's database, as the app keeps it. */
    fun database(name: String): ChatDatabase = databases.databaseFor(Credentials(name, ""))
}
