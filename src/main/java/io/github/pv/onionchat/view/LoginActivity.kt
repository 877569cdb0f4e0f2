/*
 * Collects a username and password, stores them through AuthManager, and hands off to
 * LoadingActivity, which does the connecting. When credentials are already stored, onCreate skips
 * the form. Otherwise onClickLogin validates the input and saves it first. Both paths launch
 * attemptLogin on scopeContainer.ioScope, which checks the stored credentials again before closing
 * this screen and opening LoadingActivity.
 */
package io.github.pv.onionchat.view

import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import io.github.pv.onionchat.auth.AuthManager
import io.github.pv.onionchat.auth.Credentials
import io.github.pv.onionchat.databinding.ActivityLoginBinding
import io.github.pv.onionchat.misc.openActivity
import io.github.pv.onionchat.misc.ScopeContainer
import io.github.pv.onionchat.misc.toast
import io.github.pv.onionchat.tor.TorManager
import io.github.pv.onionchat.xmpp.ChatConnection
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var torManager: TorManager

    @Inject
    lateinit var connection: ChatConnection

    @Inject
    lateinit var scopeContainer: ScopeContainer

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // LoadingActivity clears the credentials after a failure, so a user sent back here sees
        // the empty form instead of an automatic retry.
        if (authManager.getCurrentCredentials() != null) {
            scopeContainer.ioScope.launch { attemptLogin() }
        }
    }

    /**
     * Empty fields are rejected one at a time, username first, so when both are blank only the
     * username toast appears. Input made only of spaces passes these checks.
     */
    fun onClickLogin(view: View) {
        val username = binding.loginUsernameTxt.text.toString()
        if (username.isEmpty()) {
            toast("Please enter a valid username")
            return
        }
        val password = binding.loginPasswordTxt.text.toString()
        if (password.isEmpty()) {
            toast("Please enter a valid password")
            return
        }
        // The credentials are saved before the launch so that attemptLogin and LoadingActivity
        // both find them.
        authManager.credentials(
            Credentials(
                username,
                password
            )
        )

        // Start launching a new activity after attempting to login
        scopeContainer.ioScope.launch { attemptLogin() }
    }

    fun onClickSignup(view: View) {
        openActivity(SignupActivity::class.java)
    }

    /**
     * Checks only that credentials exist. No connection or authentication happens here.
     */
    private suspend fun attemptLogin() {
        coroutineScope {
            if (authManager.getCurrentCredentials() == null) {
                this@LoginActivity.toast("Please enter a valid username and password")
                return@coroutineScope
            }

            finish()
            openActivity(LoadingActivity::class.java)
        }
    }
}
