/*
 * Entry screen that sets the activity_main layout and then starts LoginActivity directly from
 * onCreate. It never calls finish, so it stays in the task beneath the login screen and the
 * screens that follow.
 */
package io.github.pv.onionchat.view

import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import io.github.pv.onionchat.R
import io.github.pv.onionchat.auth.AuthManager
import io.github.pv.onionchat.tor.TorManager
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var tor: TorManager

    @Inject
    lateinit var authManager: AuthManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        startActivity(Intent(this, LoginActivity::class.java))
    }

    companion object {
        const val TAG = "MAIN"
    }
}
