/*
 * Shows connection progress and sends the user to the next screen once the outcome is known. If
 * the chat connection is already authenticated, it goes straight to HomeActivity. Otherwise it
 * starts ConnectionManagementService and observes chatConnection.status(), turning each
 * ConnectionState into status text. On a failed connection or authentication it stops that service
 * and clears the stored credentials before returning to LoginActivity. On AUTHENTICATED it opens
 * HomeActivity.
 */
package io.github.pv.onionchat.view

import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import io.github.pv.onionchat.auth.AuthManager
import io.github.pv.onionchat.databinding.ActivityLoadingBinding
import io.github.pv.onionchat.misc.openActivity
import io.github.pv.onionchat.misc.ScopeContainer
import io.github.pv.onionchat.misc.toast
import io.github.pv.onionchat.service.ConnectionManagementService
import io.github.pv.onionchat.tor.TorManager
import io.github.pv.onionchat.xmpp.ChatConnection
import io.github.pv.onionchat.xmpp.ConnectionState
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoadingActivity : Hilt_LoadingActivity() {

    @Inject
    lateinit var torManager: TorManager

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var scopeContainer: ScopeContainer

    @Inject
    lateinit var chatConnection: ChatConnection

    private lateinit var binding: ActivityLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // LoginActivity stores credentials before opening this screen; without them, no service is
        // started and no status is observed.
        if (authManager.getCurrentCredentials() == null) {
            toast("Please enter a valid username and password")
            return
        }

        scopeContainer.mainScope.launch {
            // An already authenticated connection skips both the service start and the status
            // display.
            if (chatConnection.isAuthenticated()) {
                // Every branch calls finish before opening the next screen, so this loading screen
                // does not stay on the back stack.
                finish()
                openActivity(HomeActivity::class.java)
            } else {
                val intent = Intent(applicationContext, ConnectionManagementService::class.java)
                startService(intent)
                // The same intent is passed later to stopService, so that call targets the service
                // started here.
                chatConnection.status().observe(this@LoadingActivity) {
                    with(binding) {
                        statusText.text = when (it) {
                            // WAITING and a null value both clear the text.
                            ConnectionState.WAITING,
                            null -> ""
                            ConnectionState.CONNECTING -> "Connecting..."
                            ConnectionState.CONNECTION_FAILED -> "Failed to connect"
                            ConnectionState.AUTHENTICATING -> "Authenticating..."
                            ConnectionState.AUTHENTICATION_FAILED -> "Failed to authenticate"
                            ConnectionState.AUTHENTICATED -> "Authenticated"
                        }
                    }

                    when (it) {
                        ConnectionState.CONNECTION_FAILED -> {
                            this@LoadingActivity.toast("Failed to connect to server.")
                            stopService(intent)
                            // Clearing the credentials matters because LoginActivity.onCreate
                            // reopens this screen whenever credentials exist, so keeping bad ones
                            // would bounce the user straight back here.
                            authManager.removeCredentials()
                            finish()
                            openActivity(LoginActivity::class.java)
                        }

                        ConnectionState.AUTHENTICATION_FAILED -> {
                            this@LoadingActivity.toast("Failed to authenticate user.")
                            stopService(intent)
                            authManager.removeCredentials()
                            finish()
                            openActivity(LoginActivity::class.java)
                        }

                        ConnectionState.AUTHENTICATED -> {
                            finish()
                            openActivity(HomeActivity::class.java)
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
