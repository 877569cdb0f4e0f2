/*
 * Keeps the login credentials in memory, in a LiveData, and in a private shared-preferences file.
 * The constructor restores them from that file. credentials(Credentials) replaces all three
 * copies, and removeCredentials clears all three. The authenticated user is held apart from these:
 * it is set only through authenticated(), is never persisted, and is not reset by
 * removeCredentials.
 */
package io.github.pv.onionchat.auth

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import dagger.hilt.android.qualifiers.ApplicationContext

import io.github.pv.onionchat.xmpp.ChatUser

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthManager @Inject constructor(@ApplicationContext private val context: Context) {

    private var currentCredentials: Credentials?
    private val liveCredentials: MutableLiveData<Credentials?> = MutableLiveData()

    var authenticatedUser: ChatUser? = null
        private set

    init {
        val sharedPrefs = context.getSharedPreferences(AUTH_KEY, Application.MODE_PRIVATE)
        val user = sharedPrefs.getString(USER_KEY, null)
        // Credentials are restored only when both the user and the password are stored. A stored
        // user without a password yields null.
        currentCredentials = if (user != null) {
            val pass = sharedPrefs.getString(PASS_KEY, null)
            if (pass != null) {
                Credentials(user, pass)
            } else {
                null
            }
        } else {
            null
        }
        // With no saved credentials nothing is posted, so observers receive no value at all,
        // rather than null, until credentials are set.
        if (getCurrentCredentials() != null) {
            liveCredentials.postValue(getCurrentCredentials())
        }
    }

    fun getCurrentCredentials(): Credentials? {
        Log.d("CRED", currentCredentials?.username.toString())
        return currentCredentials
    }

    fun credentials(): LiveData<Credentials?> = liveCredentials

    fun authenticated(user: ChatUser) {
        authenticatedUser = user
    }

    fun credentials(credentials: Credentials) {
        currentCredentials = credentials
        // The edit below uses the default apply, so the disk write finishes after this method
        // returns. Memory and LiveData already hold the new value by then.
        liveCredentials.postValue(credentials)
        val sharedPrefs = context.getSharedPreferences(AUTH_KEY, Application.MODE_PRIVATE)
        sharedPrefs.edit {
            putString(USER_KEY, credentials.username)
            putString(PASS_KEY, credentials.password)
        }
    }

    fun removeCredentials() {
        val sharedPrefs = context.getSharedPreferences(AUTH_KEY, Application.MODE_PRIVATE)
        // commit = true writes the cleared file synchronously, before the in-memory copy is reset
        // and null is posted.
        sharedPrefs.edit(commit = true) {
            clear()
        }
        currentCredentials = null
        liveCredentials.postValue(getCurrentCredentials())
    }

    companion object {
        const val USER_KEY = "USER"
        const val PASS_KEY = "PASS"
        const val AUTH_KEY = "AUTH"
    }
}
