/*
 * Unit checks, run through the AppTest harness and its system driver, for the rules the chat
 * features rest on: stored codes, row view types, XMPP file data, certificate pinning,
 * credentials, channel bookkeeping and the refusal and retry paths of the running app. The early
 * tests build objects directly or open a fresh in-memory Room database that they close at the end,
 * so they share no state. The later ones drive real activities through helpers such as account,
 * logIn, peer, addChannel, openChat and type. They read results from toasts, the top activity or
 * rows in the user's database, and they wait with system.until, which takes the condition to wait
 * for.
 */
package io.github.pv.onionchat

import androidx.paging.PagingData
import androidx.room.Room
import io.github.pv.onionchat.auth.AuthManager
import io.github.pv.onionchat.auth.Credentials
import io.github.pv.onionchat.database.ChatDatabase
import io.github.pv.onionchat.database.DirectionAdapter
import io.github.pv.onionchat.database.FileStatusAdapter
import io.github.pv.onionchat.database.MessageStateAdapter
import io.github.pv.onionchat.database.validatedInsert
import io.github.pv.onionchat.database.entity.ChatChannel
import io.github.pv.onionchat.database.entity.ChatMessage
import io.github.pv.onionchat.database.entity.Direction
import io.github.pv.onionchat.database.entity.FileContent
import io.github.pv.onionchat.database.entity.FileStatus
import io.github.pv.onionchat.database.entity.FileType
import io.github.pv.onionchat.database.entity.MessageContent
import io.github.pv.onionchat.database.entity.MessageState
import com.stfalcon.chatkit.messages.MessageInput
import io.github.pv.onionchat.view.LoginActivity
import io.github.pv.onionchat.view.SignupActivity
import io.github.pv.onionchat.view.adapter.MessageListAdapter
import io.github.pv.onionchat.view.adapter.MessageViewType
import io.github.pv.onionchat.xmpp.CertifyingTrustManager
import io.github.pv.onionchat.xmpp.FileDataExtension
import java.io.File
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.PacketParserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.torproject.jni.TorService

/** The rules, branches and error paths that the jobs rest on, related cases grouped. */
class RulesTest : AppTest() {

    /**
     * Builds an unsaved message whose sender is the same as its channel; the defaults give an
     * incoming text "hi" in state RECEIVED, stamped with the current time.
     */
    private fun message(
        channel: String = "bob", direction: Direction = Direction.IN, body: String = "hi",
        file: FileContent? = null, state: MessageState = MessageState.RECEIVED
    ) = ChatMessage(direction = direction, channel = channel, sender = channel, timestamp = Date(), state = state,
        content = MessageContent(body, file))

    /**
     * An attachment named a.bin of size 3 with status WAITING and the fourth field null; callers
     * vary only the type.
     */
    private fun file(type: FileType) = FileContent("a.bin", 3, type, null, FileStatus.WAITING)

    /**
     * Each call gives an empty database, so one test never sees another's rows; every test that
     * opens one closes it at its end.
     */
    private fun memoryDatabase() = Room.inMemoryDatabaseBuilder(system.app, ChatDatabase::class.java).build()

    @Test
    fun typeAdaptersMapCodesBothWaysAndUnknownToNull() {
        val direction = DirectionAdapter()
        // Codes 0 and 1 map to OUT and IN; any other code, here 7, gives null, as does null, and
        // toInt gives back the same numbers, so this test pins the stored codes.
        assertEquals(listOf(Direction.OUT, Direction.IN, null, null), listOf(0, 1, 7, null).map(direction::fromInt))
        assertEquals(listOf(0, 1, null), listOf(Direction.OUT, Direction.IN, null).map(direction::toInt))
        val fileStatus = FileStatusAdapter()
        // For file status only 0 and 1 are known, so 2 already maps to null.
        assertEquals(listOf(FileStatus.WAITING, FileStatus.COMPLETE, null, null), listOf(0, 1, 2, null).map(fileStatus::fromInt))
        assertEquals(listOf(0, 1, null), listOf(FileStatus.WAITING, FileStatus.COMPLETE, null).map(fileStatus::toInt))
        val state = MessageStateAdapter()
        // States run 0 QUEUED, 1 RECEIVED, 2 SENT, and 3 is the first unknown code.
        assertEquals(listOf(MessageState.QUEUED, MessageState.RECEIVED, MessageState.SENT, null, null),
            listOf(0, 1, 2, 3, null).map(state::fromInt))
        assertEquals(listOf(0, 1, 2, null),
            listOf(MessageState.QUEUED, MessageState.RECEIVED, MessageState.SENT, null).map(state::toInt))
    }

    @Test
    fun messageRowsGetTheirViewTypeAndUnknownIdsTheLoadingRow() {
        // Each message is paired with the view type it must get: direction chooses incoming or
        // outgoing, and the attached file's type, or no file at all, chooses text, image, audio or
        // file.
        val items = listOf(
            message() to MessageViewType.TEXT_INCOMING,
            message(direction = Direction.OUT) to MessageViewType.TEXT_OUTGOING,
            message(file = file(FileType.IMAGE)) to MessageViewType.IMAGE_INCOMING,
            message(direction = Direction.OUT, file = file(FileType.IMAGE)) to MessageViewType.IMAGE_OUTGOING,
            message(file = file(FileType.AUDIO)) to MessageViewType.AUDIO_INCOMING,
            message(direction = Direction.OUT, file = file(FileType.AUDIO)) to MessageViewType.AUDIO_OUTGOING,
            message(file = file(FileType.FILE)) to MessageViewType.FILE_INCOMING,
            message(direction = Direction.OUT, file = file(FileType.FILE)) to MessageViewType.FILE_OUTGOING,
        )
        val adapter = MessageListAdapter()
        // submitData suspends, so it is launched on the main dispatcher, and the test waits on
        // itemCount instead of on the coroutine.
        CoroutineScope(Dispatchers.Main).launch { adapter.submitData(PagingData.from(items.map { it.first })) }
        system.until { adapter.itemCount == items.size }
        // getItemViewType returns the type's numeric id, not the enum, which is why the expected
        // list maps to it.second.id.
        assertEquals(items.map { it.second.id }, items.indices.map(adapter::getItemViewType))
        // fromId turns an id back into a type: 3 is IMAGE_INCOMING, and an id with no type, here
        // 42, falls back to NOT_LOADED.
        assertEquals(MessageViewType.IMAGE_INCOMING, MessageViewType.fromId(3))
        assertEquals(MessageViewType.NOT_LOADED, MessageViewType.fromId(42))
    }

    @Test
    fun fileDataExtensionParsesItsAttributesWithDefaultsForMissingOnes() {
        // Reads with the extension's own provider from a parser that PacketParserUtils sets up on
        // the given XML.
        fun parse(xml: String) = FileDataExtension.Provider().parse(PacketParserUtils.getParserFor(xml))
        val sent = FileDataExtension("a b.png", 12, "https://chat-service.example/x", FileType.IMAGE)
        // Round trip: the XML the extension writes must read back as the same four values,
        // including a name with a space in it.
        val parsed = parse(sent.toXML(XmlEnvironment.EMPTY).toString())
        assertEquals(listOf("a b.png", 12L, "https://chat-service.example/x", FileType.IMAGE),
            listOf(parsed.name, parsed.size, parsed.url, parsed.type))
        // An element with only its namespace and no attributes must still parse, giving an empty
        // name and url, size 0 and type FILE.
        val bare = parse("<onion_msg_type xmlns='onion_chat:onion_msg_type'/>")
        assertEquals(listOf("", 0L, "", FileType.FILE), listOf(bare.name, bare.size, bare.url, bare.type))
    }

    @Test
    fun trustManagerPassesOnlyThePinnedCertificate() {
        // The manager pins the certificate in the raw resource R.raw.domain, and the test loads
        // that same resource as the certificate to accept.
        val manager = CertifyingTrustManager(system.app, R.raw.domain)
        val factory = CertificateFactory.getInstance("X.509")
        val pinned = system.app.resources.openRawResource(R.raw.domain).use(factory::generateCertificate) as X509Certificate
        // A different certificate from the test resources, which the manager must refuse.
        val other = javaClass.getResourceAsStream("/other-server.pem")!!.use(factory::generateCertificate) as X509Certificate
        // The accepted chain returns normally, and any exception here fails the test.
        manager.checkServerTrusted(arrayOf(pinned), "ECDHE_ECDSA")
        assertThrows(CertificateException::class.java) { manager.checkServerTrusted(arrayOf(other), "ECDHE_ECDSA") }
        // An empty chain and a null chain must also end in CertificateException, not in another
        // exception type or in acceptance.
        assertThrows(CertificateException::class.java) { manager.checkServerTrusted(arrayOf(), "ECDHE_ECDSA") }
        assertThrows(CertificateException::class.java) { manager.checkServerTrusted(null, "ECDHE_ECDSA") }
    }

    @Test
    fun storedCredentialsOutliveTheInstanceUntilRemoved() {
        // The credentials are saved through one instance and read through a fresh one, so they
        // have to be kept outside the object.
        AuthManager(system.app).credentials(Credentials("alice", "pw"))
        val next = AuthManager(system.app)
        assertEquals(Credentials("alice", "pw"), next.getCurrentCredentials())
        next.removeCredentials()
        assertNull(next.getCurrentCredentials())
        // Removal is seen by a new instance as well.
        assertNull(AuthManager(system.app).getCurrentCredentials())
    }

    @Test
    fun validatedInsertCreatesAMissingChannelAndCountsUnread() = runBlocking {
        val db = memoryDatabase()
        // carol's channel exists beforehand with alias Carol and unread count 0, while bob's does
        // not exist.
        db.channels().insert(ChatChannel("carol", "Carol", null, arrayOf("carol"), "", 0))
        // validatedInsert is given the channel DAO so it can create a missing channel; bob's
        // channel comes into being on this first insert.
        db.messages().validatedInsert(message("bob", body = "one"), db.channels())
        db.messages().validatedInsert(message("bob", body = "two"), db.channels())
        db.messages().validatedInsert(message("carol", body = "three"), db.channels())
        val bob = db.channels().byId("bob")!!
        // The created channel takes its id as alias, keeps the newest body as lastMessage and
        // counts both inserts as unread: bob, two, 2.
        assertEquals(listOf("bob", "two", 2), listOf(bob.alias, bob.lastMessage, bob.unreadMessage))
        val carol = db.channels().byId("carol")!!
        // The existing channel keeps its alias and its count rises from 0 to 1.
        assertEquals(listOf("Carol", "three", 1), listOf(carol.alias, carol.lastMessage, carol.unreadMessage))
        // Opening the channel resets its unread count to 0.
        db.channels().updateOpened("bob")
        assertEquals(0, db.channels().byId("bob")!!.unreadMessage)
        db.close()
    }

    @Test
    fun sentAndFileCompleteUpdatesChangeOnlyTheirMessage() = runBlocking {
        val db = memoryDatabase()
        // insert returns the new row's id, which the update and byId calls then take.
        val text = db.messages().insert(message(direction = Direction.OUT, state = MessageState.QUEUED))
        val attachment = db.messages().insert(message(direction = Direction.OUT, file = file(FileType.FILE), state = MessageState.QUEUED))
        db.messages().updateMessageSentStatus(text)
        assertEquals(MessageState.SENT, db.messages().byId(text)!!.state)
        // The sent update changed only its own row, so the attachment is still QUEUED.
        assertEquals(MessageState.QUEUED, db.messages().byId(attachment)!!.state)
        // Marking the file complete also moves its message to SENT in the same call.
        db.messages().updateMessageFileCompleteStatus(attachment)
        val sent = db.messages().byId(attachment)!!
        assertEquals(listOf(MessageState.SENT, FileStatus.COMPLETE), listOf(sent.state, sent.content.file!!.fileStatus))
        db.close()
    }

    @Test
    fun loginRefusesEmptyFieldsAndAWrongPassword() {
        // A name that exists on the server; the wrong-password step below logs in with it.
        val name = account()
        val login = system.launch().await<LoginActivity>()
        // Password without a username: the username check comes first.
        type(login, R.id.login_password_txt, "secret")
        system.click("Log in")
        assertTrue(system.toasted("Please enter a valid username"))
        type(login, R.id.login_username_txt, name)
        // A username with an empty password gets the password toast instead, and neither refusal
        // stores credentials.
        type(login, R.id.login_password_txt, "")
        system.click("Log in")
        assertTrue(system.toasted("Please enter a valid password"))
        assertNull(AuthManager(system.app).getCurrentCredentials())
        // A wrong password is checked by the server, so the test waits for the failure toast with
        // LoginActivity still on top, and nothing is stored.
        type(login, R.id.login_password_txt, "wrong")
        system.click("Log in")
        system.until { system.toasted("Failed to authenticate user.") && system.top is LoginActivity }
        assertNull(AuthManager(system.app).getCurrentCredentials())
    }

    @Test
    fun signupRefusesAnEmptyFieldAndATakenName() {
        val taken = account()
        system.launch().await<LoginActivity>()
        system.click("Sign up")
        val signup = system.await<SignupActivity>()
        // With both fields empty the username check refuses first.
        system.click("Sign up")
        assertTrue(system.toasted("Please enter a valid username"))
        type(signup, R.id.signup_username_txt, taken)
        type(signup, R.id.signup_password_txt, "other")
        system.click("Sign up")
        // The server's answer for a taken name may take longer, so until gets a larger limit here.
        system.until(60_000) { system.toasted("Failed to create account.") }
        // A failed signup leaves the user on SignupActivity.
        assertTrue(system.top is SignupActivity)
    }

    @Test
    fun addingOneselfOrAnUnknownUserIsRefused() {
        val name = logIn()
        val unknown = uniqueName()
        addChannel(name)
        system.until { system.toasted("Could not add yourself!") }
        addChannel(unknown)
        system.until { system.toasted("User not found!") }
        // The elvis gives null only when both lookups do, so neither refused add may have left a
        // channel row.
        assertNull(runBlocking { database(name).channels().byId(unknown) ?: database(name).channels().byId(name) })
    }

    @Test
    fun chatInputTakesUpTo2000Characters() {
        // The peer writes first so that the logged-in user has a chat with it that openChat can
        // open.
        val peer = peer()
        peer.send(logIn(), "hello")
        val chat = openChat(peer.name)
        val input = chat.findViewById<MessageInput>(R.id.input)
        // Three sends in turn: empty text, 2001 characters, then exactly 2000; system.step lets
        // each click's work run before the next one.
        for (text in listOf("", "y".repeat(2001), "x".repeat(2000))) {
            input.inputEditText.setText(text)
            input.sendButton.performClick()
            system.step()
        }
        assertTrue(system.toasted("Your message is over the character limit, please use less than 2000 Characters"))
        // The first message the peer receives is the 2000-character one, so neither the empty nor
        // the over-long send went out.
        assertEquals("x".repeat(2000), peer.next().body)
        // The accepted send clears the input field.
        assertEquals("", input.inputEditText.text.toString())
    }

    @Test
    fun aFailedDownloadIsQueuedAndFetchedWhenTheNetworkIsBack() {
        val peer = peer()
        val name = logIn()
        val db = database(name)
        // The peer uploads the file and sends a message with an empty body and only the file data
        // pointing at its url; inside the callback the test waits until that url is in the user's
        // download queue.
        peer.upload("late.txt", "late".toByteArray()) { url ->
            peer.send(name, "", FileDataExtension("late.txt", 4, url, FileType.FILE))
            system.until { runBlocking { db.queuedDownloads().getAll() }.any { it.url == url } }
        }
        // Going offline must stop TorService, and the test waits until the service is gone before
        // turning the network back on.
        system.online = false
        system.until { system.service(TorService::class.java) == null }
        system.online = true
        // Back online, the queued download has to be fetched and its queue row removed.
        system.until { runBlocking { db.queuedDownloads().getAll() }.isEmpty() }
        // Exactly one received message must exist, and its file must be complete and hold the
        // uploaded text.
        val file = runBlocking { db.messages().messagesByState(MessageState.RECEIVED) }.single().content.file!!
        assertEquals(listOf(FileStatus.COMPLETE, "late"), listOf(file.fileStatus, File(file.location!!).readText()))
    }
}
