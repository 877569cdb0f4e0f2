/*
 * Tracks whether a network with internet capability is up and exposes it as LiveData. The
 * singleton registers itself with ConnectivityManager when constructed. Each callback then writes
 * the value from ScopeContainer's main scope, because LiveData.value may only be set on the main
 * thread while these callbacks arrive on another thread.
 */
package io.github.pv.onionchat.misc

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch

@Singleton
class NetworkListener @Inject constructor(
    @ApplicationContext val context: Context,
    val scopeContainer: ScopeContainer
) : ConnectivityManager.NetworkCallback() {

    /**
     * Starts false until the first onAvailable arrives. Set before the callback is registered,
     * which may call back at once.
     */
    private val mutableAvailable = MutableLiveData<Boolean>(false)
    val available: LiveData<Boolean>
        get() = mutableAvailable

    init {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        cm.registerNetworkCallback(NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), this)
    }

    override fun onAvailable(network: Network) {
        // The write is queued on the main dispatcher, so readers may see the old value briefly
        // after this callback returns.
        scopeContainer.mainScope.launch {
            mutableAvailable.value = true
        }
    }

    override fun onUnavailable() {
        scopeContainer.mainScope.launch {
            mutableAvailable.value = false
        }
    }

    override fun onLost(network: Network) {
        scopeContainer.mainScope.launch {
            mutableAvailable.value = false
        }
    }
}
