/*
 * Starts the Tor JNI service as a foreground service, binds to it, and tracks the binding in one
 * shared Connection object. start() launches and binds the service, then suspends on a deferred
 * that the binding callback completes only once the service's control connection is non-null.
 * After that it promotes the service to foreground and polls until a SOCKS port is set. stop()
 * stops the service and resets Connection, including a fresh deferred, so a later start() or
 * awaitConnection() waits for a new binding.
 */
package io.github.pv.onionchat.tor

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import com.orhanobut.logger.Logger
import dagger.hilt.android.qualifiers.ApplicationContext
import io.github.pv.onionchat.misc.ScopeContainer
import io.github.pv.onionchat.service.ForegroundNotificationProvider
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.freehaven.tor.control.TorControlConnection
import org.torproject.jni.TorService

@Singleton
class ServiceTorManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val scopeContainer: ScopeContainer,
    private val notificationProvider: ForegroundNotificationProvider
) : TorManager {

    /**
     * One instance is kept across start/stop cycles, and only its fields are reset.
     */
    private val connection = Connection()

    override suspend fun start(): Boolean {
        val intent = Intent(context, TorService::class.java)
        intent.action = "org.torproject.android.intent.action.START"
        ContextCompat.startForegroundService(context, intent)
        // A flag of 0 does not create the service on bind, so this relies on the
        // startForegroundService call above having started it.
        context.bindService(intent, connection, 0)
        // Returns only after onServiceConnected has received a LocalBinder and its polling loop
        // has found a control connection.
        connection.defer.await()
        val torService = connection.service
        val torControl = connection.control
        // Checked again after waiting, since onServiceDisconnected may have cleared these fields
        // in the meantime.
        return if (connection.connected && torService != null && torControl != null) {
            torService.startForeground(ForegroundNotificationProvider.ID, notificationProvider.notification)
            // Wait until tor has opened its SOCKS port
            while (torService.socksPort == -1) {
                // Polls every 100 ms with no upper bound.
                delay(100L)
            }
            Log.d("TORSERVICE", "Started in forground! ${torService.socksPort} ${torService.torControlConnection}")
            true
        } else {
            Logger.d("Defer completed, but tor not connected")
            false
        }
    }

    override suspend fun stop(): Boolean {
        // Returns false at once if the service was never bound or is already disconnected.
        if (!connection.connected)
            return false
        connection.defer.await()
        val torService = connection.service
        val torControl = connection.control
        return if (connection.connected && torService != null && torControl != null) {
            // Any exception from stopping is swallowed, and the method still returns true.
            runCatching {
                val intent = Intent(context, TorService::class.java)
                context.stopService(intent)
                connection.connected = false
                connection.service = null
                connection.control = null
                // A new, uncompleted deferred makes later waiters suspend until the next binding
                // completes it.
                connection.defer = CompletableDeferred()
            }
            true
        } else {
            Logger.d("Defer completed, but tor not connected")
            false
        }
    }

    /**
     * Becomes true as soon as the binder arrives, before the control connection exists, so
     * awaitConnection() may still suspend.
     */
    override suspend fun isActive(): Boolean =
        connection.connected

    override suspend fun awaitConnection() {
        connection.defer.await()
    }

    private inner class Connection : ServiceConnection {

        var connected: Boolean = false
        var service: TorService? = null
        var control: TorControlConnection? = null
        var defer: CompletableDeferred<Unit> = CompletableDeferred()

        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // Any other binder type is ignored, which leaves the deferred uncompleted.
            if (binder !is TorService.LocalBinder)
                return
            Logger.i("ServiceTorManager.Connection(): Connected to TorService")
            connected = true
            service = binder.service
            // Poll until the control connection is available, then release waiters
            scopeContainer.ioScope.launch {
                // The first check happens only after a 500 ms delay, even if the control
                // connection is already available.
                while (control == null) {
                    delay(500L)
                    control = binder.service.torControlConnection
                }
                defer.complete(Unit)
            }
        }

        /**
         * The deferred is not reset here, so if it already completed, later waiters return at once
         * and find connected false.
         */
        override fun onServiceDisconnected(name: ComponentName?) {
            Logger.i("ServiceTorManager.Connection(): Disconnected from TorService")
            connected = false
            service = null
            control = null
        }

        inline fun withService(callback: (TorService) -> Unit) {
            // Copies the field to a local so the null check and the callback use the same value.
            val c = service
            if (connected && c != null)
                callback(c)
        }

        inline fun withControl(callback: (TorControlConnection) -> Unit) {
            val c = control
            if (connected && c != null)
                callback(c)
        }

        suspend inline fun waitForConnection(callback: (TorService, TorControlConnection) -> Unit) {
            defer.await()
            val torService = service
            val torControl = control
            if (connected && torService != null && torControl != null)
                callback(torService, torControl)
            else Logger.d("Defer completed, but tor not connected")
        }

    }

}
