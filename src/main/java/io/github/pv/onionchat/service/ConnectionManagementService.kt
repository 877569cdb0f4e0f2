/*
 * Keeps a chat connection over Tor in step with network availability, as a foreground service. On
 * create it shows a persistent notification and subscribes to the network listener's availability
 * LiveData. It stops itself if no credentials are stored. Each availability change queues a
 * connect or a disconnect through inOrder, which chains coroutines on ioScope so each one waits
 * for the previous one. On destroy it unsubscribes and queues a final disconnect.
 */
package io.github.pv.onionchat.service

import android.content.Intent
import android.os.IBinder

import androidx.lifecycle.Observer

import dagger.hilt.android.AndroidEntryPoint

import io.github.pv.onionchat.auth.AuthManager
import io.github.pv.onionchat.auth.Credentials
import io.github.pv.onionchat.misc.NetworkListener
import io.github.pv.onionchat.misc.ScopeContainer
import io.github.pv.onionchat.tor.TorManager
import io.github.pv.onionchat.xmpp.ChatConnection
import io.github.pv.onionchat.xmpp.ConnectionState
import io.github.pv.onionchat.xmpp.incoming.IncomingMessageDownloader

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConnectionManagementService : Hilt_ConnectionManagementService() {
    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var torManager: TorManager

    @Inject
    lateinit var connection: ChatConnection

    @Inject
    lateinit var incomingMessageDownloader: IncomingMessageDownloader

    @Inject
    lateinit var scopeContainer: ScopeContainer

    @Inject
    lateinit var notificationProvider: ForegroundNotificationProvider

    @Inject
    lateinit var networkListener: NetworkListener

    /**
     * Reacts to connectivity changes. When the network is back, it reconnects with the stored
     * credentials if there are any. When the network is lost, it disconnects and stops Tor. Both
     * run on ioScope because the calls suspend, one after the other in the order of the changes.
     */
    private val observer = Observer<Boolean> { online ->
        if (online) {
            inOrder {
                authManager.getCurrentCredentials()?.let { tryConnect(it) }
            }
        } else {
            inOrder {
                tryDisconnect()
            }
        }
    }

    /**
     * The last connect or disconnect launched; the next one waits for it to finish.
     */
    private var lastJob: Job? = null

    /**
     * The previous job is read before launching, so each new coroutine joins the job that was
     * current when it was queued. For example, if a connect and then a disconnect are queued, the
     * disconnect's coroutine joins the connect's job and starts only after it ends.
     */
    private fun inOrder(block: suspend () -> Unit) {
        val previous = lastJob
        lastJob = scopeContainer.ioScope.launch {
            previous?.join()
            block()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()
        // The service enters the foreground before the credentials check, so this happens even
        // when it stops itself right after.
        startForeground(ForegroundNotificationProvider.ID, notificationProvider.notification)
        val credentials = authManager.getCurrentCredentials()

        // observeForever delivers the current value at once if one is already set, so a connect
        // may be queued immediately.
        networkListener.available.observeForever(observer)
        if (credentials == null) {
            // Stopping leads to onDestroy, which removes the observer and queues a disconnect.
            stopSelf()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        networkListener.available.removeObserver(observer)

        // The disconnect is queued behind any pending connect and runs on ioScope, so it may still
        // be running after onDestroy returns.
        inOrder {
            tryDisconnect()
        }

        // Passing true also removes the notification.
        stopForeground(true)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Tor is started only when inactive, and an existing connection is closed first, so connect
     * always starts fresh.
     */
    private suspend fun tryConnect(cred: Credentials) {
        if (!torManager.isActive()) {
            torManager.start()
        }

        if (connection.isConnected()) {
            connection.disconnect()
        }

        val status = connection.connect(cred.username, cred.password)
        // Only AUTHENTICATED triggers the download. The download is launched separately and not
        // awaited, so the inOrder chain does not wait for it.
        if (status == ConnectionState.AUTHENTICATED) {
            GlobalScope.launch {
                incomingMessageDownloader.tryDequeue()
            }
        }
    }

    /**
     * The connection is closed before Tor is stopped. Each step checks the current state first, so
     * a repeated call does nothing extra.
     */
    private suspend fun tryDisconnect() {
        if (connection.isConnected()) {
            connection.disconnect()
        }

        if (torManager.isActive()) {
            torManager.stop()
        }
    }
}
