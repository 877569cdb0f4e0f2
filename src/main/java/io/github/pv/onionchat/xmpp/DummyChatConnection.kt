/*
 * ChatConnection that contacts no server: connecting and disconnecting only write a Log.d line and
 * report success, and isConnected is fixed to true.
 */
package io.github.pv.onionchat.xmpp

import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import io.github.pv.onionchat.database.ChatDatabase
import io.github.pv.onionchat.database.entity.ChatChannel
import java.io.File
import javax.inject.Inject

class DummyChatConnection @Inject constructor(): ChatConnection {

    companion object {
        /**
         * Log tag used by both log lines in this class.
         */
        const val TAG = "DummyChatConnection"
    }

    override suspend fun isAuthenticated(): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * This is always true, whatever connect or disconnect did.
     */
    override suspend fun isConnected(): Boolean = true

    /**
     * AUTHENTICATED is returned at once. The password is ignored, and only the username, which may
     * be null, appears in the log.
     */
    override suspend fun connect(username: String?, password: String?): ConnectionState {
        Log.d(TAG, "Connecting as $username")
        return ConnectionState.AUTHENTICATED
    }

    /**
     * This always reports success, and nothing is closed.
     */
    override suspend fun disconnect(): Boolean {
        Log.d(TAG, "Disconnecting")
        return true
    }

    override suspend fun createUser(
        username: String?,
        password: String?,
        update: (status: String) -> Unit
    ): Boolean {
        TODO("Not yet implemented")
    }

    override suspend fun userExists(username: String): Boolean {
        TODO("Not yet implemented")
    }

    override suspend fun addChannel(username: String): Boolean {
        TODO("Not yet implemented")
    }

    override fun observeDatabase(): LiveData<ChatDatabase> {
        TODO("Not yet implemented")
    }

    override fun senderFor(username: String): MessageSender {
        TODO("Not yet implemented")
    }

    override suspend fun fetchChannel(id: String): ChatChannel? {
        TODO("Not yet implemented")
    }

    override suspend fun uploadFile(uri: Uri): Result<String> {
        TODO("Not yet implemented")
    }

    override suspend fun status(): LiveData<ConnectionState> {
        TODO("Not yet implemented")
    }

    override suspend fun updateAvatar(uri: Uri): Boolean {
        TODO("Not yet implemented")
    }

    override suspend fun fetchUserAvatarUpdate(username: String): File? {
        TODO("Not yet implemented")
    }
}
