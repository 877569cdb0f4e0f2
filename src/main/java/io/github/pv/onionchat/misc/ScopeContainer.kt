/*
 * Provides two shared app-wide coroutine scopes, one on the IO dispatcher and one on the main
 * thread.
 */
package io.github.pv.onionchat.misc

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Singleton
class ScopeContainer @Inject constructor() {
    val ioScope = CoroutineScope(Dispatchers.IO)
    val mainScope = CoroutineScope(Dispatchers.Main)
}
