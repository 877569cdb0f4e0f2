/*
 * Sends the current account's queued messages over the chat connection. With no credentials,
 * dequeueMessages returns before doing anything.
 */
package io.github.pv.onionchat.xmpp.upload

import io.github.pv.onionchat.auth.AuthManager
import io.github.pv.onionchat.database.DatabaseProvider
import io.github.pv.onionchat.database.queued
import io.github.pv.onionchat.misc.ScopeContainer
import io.github.pv.onionchat.xmpp.ChatConnection
import kotlinx.coroutines.launch

class OutgoingMessageDequeuer(
    val scopeContainer: ScopeContainer,
    val authManager: AuthManager,
    val databaseProvider: DatabaseProvider,
    val chatConnection: ChatConnection) {

    fun dequeueMessages() {
        val database = databaseProvider.databaseFor(authManager.getCurrentCredentials() ?: return)
        scopeContainer.ioScope.launch {
            database.messages().queued().forEach {
                // Checked before each message, so a dropped connection ends the whole pass and
                // later messages are not sent this time.
                if (!chatConnection.isConnected()) return@launch
                val sender = chatConnection.senderFor(it.channel)
                sender.send(it)
            }
        }
    }
}
