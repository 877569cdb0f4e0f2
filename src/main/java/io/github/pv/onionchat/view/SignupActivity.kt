/*
 * Registers a new account. onClickSignup rejects empty input, then, in a coroutine tied to the
 * activity's lifecycle, starts Tor if it is not active and asks the injected ChatConnection to
 * create the user. Progress text appears in signupStatusTxt, and the screen closes once the
 * account exists.
 */
package io.github.pv.onionchat.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import io.github.pv.onionchat.databinding.ActivitySignupBinding
import io.github.pv.onionchat.misc.toast
import io.github.pv.onionchat.tor.ServiceTorManager
import io.github.pv.onionchat.xmpp.ChatConnection
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SignupActivity : Hilt_SignupActivity() {

    @Inject
    lateinit var chatConnection: ChatConnection

    @Inject
    lateinit var torService: ServiceTorManager

    private lateinit var binding: ActivitySignupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    fun onClickSignup(view: View) {
        val username = binding.signupUsernameTxt.text.toString()
        // Only empty input is rejected here; text made only of spaces passes through unchanged to
        // createUser.
        if (username.isEmpty()) {
            toast("Please enter a valid username")
            return
        }
        val password = binding.signupPasswordTxt.text.toString()
        if (password.isEmpty()) {
            toast("Please enter a valid password")
            return
        }

        // lifecycleScope cancels this coroutine when the activity is destroyed, so the result of a
        // registration still running at that point is dropped.
        lifecycleScope.launch {
            // The account is registered over Tor, like every other connection.
            if (!torService.isActive()) {
                torService.start()
            }
            // The status callback can arrive off the main thread, as XMPPChatConnection calls it
            // from its IO dispatcher, so the text is set through runOnUiThread.
            val created = chatConnection.createUser(username, password) { status ->
                runOnUiThread { binding.signupStatusTxt.text = status }
            }
            // createUser reports failure by returning false, not by throwing, and the reason has
            // already been shown in the status text.
            if (created) {
                toast("Account created, you can log in now.")
                // LoginActivity opened this screen and is still below it.
                finish()
            } else {
                toast("Failed to create account.")
            }
        }
    }
}
