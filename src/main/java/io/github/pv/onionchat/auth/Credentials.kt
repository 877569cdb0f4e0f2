package io.github.pv.onionchat.auth

/**
 * A saved login: the username and its password, in the order LoginActivity passes them.
 */
data class Credentials(val username: String, val password: String)
