/*
 * Each test launches the app as the launcher would and drives one user task against the chat
 * server. It then checks the result where the app leaves it: on screen, in toasts, in the user's
 * database, on the server as seen by a Peer, or in intents sent to other apps. Helpers open drawer
 * items and answer the picker with a picture served through the app's FileProvider. Other helpers
 * draw and read QR codes with zxing. Tests that need another user create a Peer before logging in,
 * and read the database with runBlocking because its queries suspend.
 */
package io.github.pv.onionchat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.budiyev.android.codescanner.StandInCamera
import com.google.android.material.navigation.NavigationView
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.stfalcon.chatkit.messages.MessageInput
import io.github.pv.onionchat.auth.AuthManager
import io.github.pv.onionchat.database.entity.ChatMessage
import io.github.pv.onionchat.database.entity.Direction
import io.github.pv.onionchat.database.entity.FileStatus
import io.github.pv.onionchat.database.entity.FileType
import io.github.pv.onionchat.database.entity.MessageContent
import io.github.pv.onionchat.database.entity.MessageState
import io.github.pv.onionchat.service.ConnectionManagementService
import io.github.pv.onionchat.view.HomeActivity
import io.github.pv.onionchat.view.LoginActivity
import io.github.pv.onionchat.view.QrDisplayActivity
import io.github.pv.onionchat.view.QrScannerActivity
import io.github.pv.onionchat.view.SignupActivity
import io.github.pv.onionchat.view.adapter.MessageViewHolder
import io.github.pv.onionchat.xmpp.FileDataExtension
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import java.util.Date
import kotlinx.coroutines.runBlocking
import me.jagar.chatvoiceplayerlibrary.VoicePlayerView
import org.jivesoftware.smackx.vcardtemp.VCardManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.jxmpp.jid.impl.JidCreate
import org.robolectric.Shadows.shadowOf
import org.torproject.jni.TorService

/** One test for each of the app's jobs (its start is StartTest), from the app's own start. */
class JobsTest : AppTest() {
    /**
     * Casting fails if another activity is on top.
     */
    private val home get() = system.top as HomeActivity
    private val channelRows get() = home.findViewById<RecyclerView>(R.id.home_channel_view)

    private fun drawer(item: Int) {
        // Runs the item's action as a tap on it would; the step then opens whatever it starts.
        home.findViewById<NavigationView>(R.id.nav_view)
            .menu.performIdentifierAction(item, 0)
        system.step()
    }

    /**
     * Only messages received in the given channel, in the order the query returns them.
     */
    private fun received(name: String, channel: String) =
        runBlocking { database(name).messages().messagesByState(MessageState.RECEIVED) }.filter { it.channel == channel }

    @Test
    fun logsIn() {
        val name = logIn()
        // The loading screen's status text stays readable after Home replaced it.
        assertEquals("Authenticated", loading.findViewById<TextView>(R.id.status_text).text)
        assertEquals(name, AuthManager(system.app).getCurrentCredentials()?.username)
        assertTrue(system.service(ConnectionManagementService::class.java) != null)
    }

    @Test
    fun stayLoggedIn() {
        val name = account()
        // Stores the credentials where AuthManager reads them, so launch goes to Home without the
        // login screen.
        system.app.getSharedPreferences(AuthManager.AUTH_KEY, Context.MODE_PRIVATE).edit()
            .putString(AuthManager.USER_KEY, name).putString(AuthManager.PASS_KEY, "secret").commit()
        system.launch()
        system.await<HomeActivity>()
    }

    @Test
    fun signUp() {
        system.launch().await<LoginActivity>()
        system.click("Sign up")
        val signup = system.await<SignupActivity>()
        val name = uniqueName()
        type(signup, R.id.signup_username_txt, name)
        type(signup, R.id.signup_password_txt, "secret")
        system.click("Sign up")
        // Signing up talks to the server through the app's connection, so it gets 60 seconds.
        system.await<LoginActivity>(60_000)
        assertEquals("Account created.", signup.findViewById<TextView>(R.id.signup_status_txt).text)
        // Logging in with register false succeeds only if the app created the account.
        peer(name, register = false)
    }

    @Test
    fun channelList() {
        val peer = peer()
        val name = logIn()
        peer.send(name, "hello")
        // Waits until the row shows and also carries the message text.
        system.until { row(channelRows, peer.name) != null && system.find("hello", row(channelRows, peer.name)!!) != null }
        val row = row(channelRows, peer.name)!!
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.channel_dialog_unread_notification).visibility)
        // One message received, so the unread count reads 1.
        assertEquals("1", row.findViewById<TextView>(R.id.channel_dialog_unread).text)
        assertEquals(name, home.findViewById<TextView>(R.id.usernameDisplay).text)
        // Newest first: the channel with the latest message leads.
        val later = peer()
        later.send(name, "later")
        system.until { row(channelRows, later.name)?.let { system.find("later", it) } != null }
        // Adapter position, where a smaller number is higher in the list.
        val position = { user: Peer -> channelRows.getChildAdapterPosition(row(channelRows, user.name)!!) }
        assertTrue(position(later) < position(peer))
    }

    @Test
    fun addChannelByName() {
        val peer = peer()
        logIn()
        addChannel(peer.name)
        system.until { row(channelRows, peer.name) != null }
    }

    /** Picks a new picture [name] as a gallery hands it back: a content:// URI (the app's FileProvider). */
    private fun pickPicture(name: String, width: Int, height: Int): File {
        // Writes a black PNG of the given size under filesDir/picked.
        val picture = File(system.app.filesDir, "picked/$name").apply { parentFile!!.mkdirs() }
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", picture)
        val uri = FileProvider.getUriForFile(system.app, "io.github.pv.onionchat.provider", picture)
        // Answers the oldest outward intent, so the app must have started its picker before this
        // is called.
        system.answer(Activity.RESULT_OK, Intent().setData(uri))
        return picture
    }

    private fun qrPixels(text: String): IntArray {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        // Row-major pixels: index i is column i % 200 and row i / 200, black where the matrix bit
        // is set.
        return IntArray(200 * 200) { if (matrix[it % 200, it / 200]) Color.BLACK else Color.WHITE }
    }

    private fun decode(pixels: IntArray, size: Int, hints: Map<DecodeHintType, Any>? = null) =
        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(size, size, pixels))), hints).text

    @Test
    fun addChannelByQr() {
        // zxing misreads a few perfectly drawn codes, which a camera's picture never is: take a
        // name whose picture reads.
        val peer = peer(generateSequence { uniqueName() }.first { runCatching { decode(qrPixels(it), 200) }.isSuccess })
        logIn()
        drawer(R.id.qr_scan)
        system.await<QrScannerActivity>()
        // The scanner receives this frame. The finally block clears it so it does not reach later
        // tests.
        StandInCamera.setFrame(Bitmap.createBitmap(qrPixels(peer.name), 200, 200, Bitmap.Config.ARGB_8888))
        try {
            system.await<HomeActivity>()
            system.until { row(channelRows, peer.name) != null }
        } finally {
            StandInCamera.setFrame(null)
        }
    }

    @Test
    fun showMyQr() {
        val name = logIn()
        drawer(R.id.qr_show)
        val qr = system.await<QrDisplayActivity>()
        val bitmap = (qr.findViewById<ImageView>(R.id.QrCode).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // PURE_BARCODE fits a bitmap holding only the code.
        assertEquals(name, decode(pixels, bitmap.width, mapOf(DecodeHintType.PURE_BARCODE to true)))
    }

    @Test
    fun changeMyAvatar() {
        val name = logIn()
        drawer(R.id.changeimage)
        pickPicture("avatar.png", 320, 240)
        system.until { system.toasted("Updated Avatar.") }
        // A second client reads the vCard from the server, proving the avatar was stored there.
        val avatar = VCardManager.getInstanceFor(peer().connection)
            .loadVCard(JidCreate.entityBareFrom("$name@chat-service.example")).avatar
        assertTrue(avatar != null && avatar.isNotEmpty())
    }

    @Test
    fun signOut() {
        logIn()
        drawer(R.id.signout)
        system.await<LoginActivity>()
        assertNull(AuthManager(system.app).getCurrentCredentials())
        // Signing out clears the saved credentials and stops the connection service.
        assertNull(system.service(ConnectionManagementService::class.java))
    }

    @Test
    fun openChat() {
        val peer = peer()
        val name = logIn()
        peer.send(name, "hi there")
        val chat = openChat(peer.name)
        assertEquals(peer.name, chat.findViewById<TextView>(R.id.chat_user_name).text)
        system.until { row(chat.findViewById(R.id.messagesList), "hi there") != null }
        // Opening the chat resets the channel's unread count to 0 in the database.
        system.until { runBlocking { database(name).channels().byId(peer.name) }!!.unreadMessage == 0 }
    }

    @Test
    fun sendText() {
        val peer = peer()
        logIn()
        addChannel(peer.name)
        val chat = openChat(peer.name)
        val input = chat.findViewById<MessageInput>(R.id.input)
        input.inputEditText.setText("hello peer")
        input.sendButton.performClick()
        // Waits for the peer to receive the message.
        assertEquals("hello peer", peer.next().body)
    }

    @Test
    fun sendFile() {
        val peer = peer()
        logIn()
        addChannel(peer.name)
        val chat = openChat(peer.name)
        chat.findViewById<MessageInput>(R.id.input).attachmentButton.performClick()
        // The step moves the picker intent into external so pickPicture can answer it.
        system.step()
        val picture = pickPicture("beach.png", 32, 32)
        val extension = peer.next().getExtension(FileDataExtension::class.java)
        // The app keeps a copy in filesDir/uploads; it must be the only file there and match the
        // picked bytes.
        assertArrayEquals(picture.readBytes(), File(system.app.filesDir, "uploads").listFiles()!!.single().readBytes())
        assertEquals("beach.png", extension.name)
        assertEquals(picture.length(), extension.size)
        assertEquals(FileType.IMAGE, extension.type)
        assertTrue(extension.url, extension.url.startsWith("https://chat-service.example:5281/"))
    }

    @Test
    fun sendVoice() {
        val peer = peer()
        val name = logIn()
        addChannel(peer.name)
        val chat = openChat(peer.name)
        val button = chat.findViewById<View>(R.id.record_button)
        fun hold(ms: Long) {
            // Both events share one down time, and the up event is stamped ms later, so the button
            // sees a press of that length.
            val down = SystemClock.uptimeMillis()
            button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            button.dispatchTouchEvent(MotionEvent.obtain(down, down + ms, MotionEvent.ACTION_UP, 0f, 0f, 0))
            system.step()
        }
        // A 500 ms press, then a 1500 ms one. Only one audio message is expected in total, so the
        // short press must send nothing.
        hold(500)
        hold(1500)
        assertEquals(FileType.AUDIO, peer.next().getExtension(FileDataExtension::class.java).type)
        // Collects outgoing and incoming messages across every state, so a stray second message
        // would be counted.
        val outgoing = { runBlocking { MessageState.values().flatMap { database(name).messages().messagesByState(it) } } }
        system.until { outgoing().any { it.state == MessageState.SENT } }
        assertEquals(1, outgoing().size)
    }

    @Test
    fun receiveMessage() {
        val peer = peer()
        val name = logIn()
        val channel = { runBlocking { database(name).channels().byId(peer.name) } }
        // count is 0 then 1, so the waits are for unread counts 1 and then 2.
        for ((count, text) in listOf("first", "second").withIndex()) {
            peer.send(name, text)
            system.until { channel()?.unreadMessage == count + 1 }
        }
        assertEquals("second", channel()!!.lastMessage)
        assertEquals(listOf("first", "second"), received(name, peer.name).map { it.content.body })
    }

    @Test
    fun receiveFile() {
        val peer = peer()
        val name = logIn()
        val content = "file content".toByteArray()
        val url = peer.upload("data.txt", content)
        peer.send(name, "", FileDataExtension("data.txt", content.size.toLong(), url, FileType.FILE))
        // A second file of 4096 zero bytes, marked as audio, fills the voice player row.
        peer.send(name, "", FileDataExtension("voice.m4a", 4096, peer.upload("voice.m4a", ByteArray(4096)), FileType.AUDIO))
        // Waits until both downloads are complete in the database.
        system.until { received(name, peer.name).count { it.content.file?.fileStatus == FileStatus.COMPLETE } == 2 }
        val file = received(name, peer.name).map { it.content.file!! }.single { it.type == FileType.FILE }
        assertArrayEquals(content, File(file.location!!).readBytes())
        assertTrue(file.location!!.startsWith(system.app.getExternalFilesDir("Downloads")!!.path))
        val chat = openChat(peer.name)
        system.until { chat.findViewById<View>(R.id.msg_file)?.isShown == true }
        chat.findViewById<View>(R.id.msg_file).performClick()
        system.step()
        // removeLast takes the newest outward intent, the one the tap sent.
        val opened = system.external.removeLast().second
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("io.github.pv.onionchat.provider", opened.data!!.authority)
        // The same row, reused for a file still on its way, opens nothing.
        val row = chat.findViewById<View>(R.id.msg_file)
        val holder = chat.findViewById<RecyclerView>(R.id.messagesList).findContainingViewHolder(row) as MessageViewHolder
        val message = received(name, peer.name).single { it.content.file?.type == FileType.FILE }
        // Rebinds the row with a copy marked WAITING, so the same view now stands for a file not
        // yet downloaded.
        holder.bind(message.copy(content = message.content.copy(file = message.content.file!!.copy(fileStatus = FileStatus.WAITING))))
        row.performClick()
        system.step()
        assertTrue(system.external.isEmpty())
        // With no app to view it, tapping tells so.
        holder.bind(message)
        // With this, Robolectric makes startActivity throw when no activity resolves the intent,
        // as happens with no viewer installed.
        shadowOf(system.app).checkActivities(true)
        row.performClick()
        // Checked without a step; the toast was shown during the click.
        assertTrue(system.toasted("No app can open this file."))
        val player = chat.findViewById<VoicePlayerView>(R.id.msg_audio)
        assertTrue(player.isEnabled)
        player.performClick()
        assertEquals("Stop", player.text)
        // The harness gives every file a 1500 ms duration, so the player goes back to Play once
        // the looper's clock passes that.
        system.until { player.text == "Play" }
    }

    @Test
    fun keepConnection() {
        logIn()
        // Taken before going offline, so the same connection object is checked afterward.
        val connection = home.chatConnection
        val service = system.service(ConnectionManagementService::class.java)!!
        // The connection service runs in the foreground with a notification.
        assertTrue(shadowOf(service).lastForegroundNotification != null)
        system.online = false
        // After onLost, the app drops its connection and stops TorService.
        system.until { !runBlocking { connection.isConnected() } && system.service(TorService::class.java) == null }
        system.online = true
        // After onAvailable, the app connects and authenticates again.
        system.until { runBlocking { connection.isAuthenticated() } }
    }

    @Test
    fun resendQueued() {
        val peer = peer()
        val name = account()
        runBlocking {
            // Written before the app first runs, as an outgoing message left QUEUED.
            database(name).messages().insert(
                ChatMessage(
                    direction = Direction.OUT, channel = peer.name, sender = name, timestamp = Date(),
                    state = MessageState.QUEUED, content = MessageContent("left over", null)
                )
            )
        }
        logIn(name)
        // Logging in makes the app send the queued message to the peer.
        assertEquals("left over", peer.next().body)
    }
}
