/*
 * Finds the device's public IP address by fetching a plain-text page and returning its first line.
 */
package io.github.pv.onionchat.auth

import java.io.BufferedReader
import java.net.HttpURLConnection
import java.net.URL

const val IP_FETCH = "https://checkip.amazonaws.com/"

/**
 * Returns the first line of the response, or null on a non-200 status or on any error, such as a
 * network failure.
 */
suspend fun fetchPublicIP(): String? {
    return try {
        val url = URL(IP_FETCH)
        val connection = url.openConnection()
        // A connection that isn't HTTP skips the status check and is read as is.
        if (connection is HttpURLConnection && connection.responseCode != 200) {
            null
        } else {
            // readLine gives null for an empty body, and use closes the reader even when reading
            // throws.
            connection.getInputStream().bufferedReader().use(BufferedReader::readLine)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}
