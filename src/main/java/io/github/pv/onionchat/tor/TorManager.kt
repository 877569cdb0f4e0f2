/*
 * Contract for starting, stopping and awaiting a Tor connection.
 */
package io.github.pv.onionchat.tor

interface TorManager {
    suspend fun start(): Boolean
    suspend fun stop(): Boolean
    suspend fun isActive(): Boolean
    suspend fun awaitConnection()
}
