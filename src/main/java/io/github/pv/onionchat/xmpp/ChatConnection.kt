/*
 * Contract between the UI and the chat backend for session control, accounts, channels, messaging,
 * files and avatars. Every member suspends except the database observer and the sender lookup.
 */
package io.github.pv.onionchat.xmpp

import android.net.Uri
import androidx.lifecycle.LiveData
import io.github.pv.onionchat.database.ChatDatabase
import io.github.pv.onionchat.database.entity.ChatChannel
import java.io.File

interface ChatConnection {
    suspend fun isAuthenticated(): Boolean
    suspend fun isConnected(): Boolean
    /**
     * The result is the ConnectionState that was reached.
     */
    suspend fun connect(username: String?, password: String?): ConnectionState
    suspend fun disconnect(): Boolean
    /**
     * update is a callback that receives status text during the call.
     */
    suspend fun createUser(username: String?, password: String?, update: (status: String) -> Unit): Boolean
    suspend fun userExists(username: String): Boolean
    suspend fun addChannel(username: String): Boolean
    /**
     * HomeViewModel builds a new channel pager each time this emits.
     */
    fun observeDatabase(): LiveData<ChatDatabase>
    fun senderFor(username: String): MessageSender
    suspend fun fetchChannel(id: String): ChatChannel?
    suspend fun uploadFile(uri: Uri): Result<String>
    suspend fun status(): LiveData<ConnectionState>
    suspend fun updateAvatar(uri: Uri): Boolean
    suspend fun fetchUserAvatarUpdate(username: String): File?
}
