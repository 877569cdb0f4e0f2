/*
 * Opens one Room database per user, named from the username, and caches it by name. For "alice"
 * the name is "chat_alice", and later calls for alice return that same instance.
 */
package io.github.pv.onionchat.database

import android.content.Context

import androidx.room.Room

import dagger.hilt.android.qualifiers.ApplicationContext

import io.github.pv.onionchat.auth.Credentials

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DatabaseProvider @Inject constructor(@ApplicationContext val context: Context) {

    private val cache: MutableMap<String, ChatDatabase> = mutableMapOf()

    fun databaseFor(credentials: Credentials): ChatDatabase {
        val name = "chat_${credentials.username}"
        return cache.getOrPut(name) {
            println("CREATING FOR ${credentials.username}")
            Room.databaseBuilder(context.applicationContext, ChatDatabase::class.java, name).build()
        }
    }

}
