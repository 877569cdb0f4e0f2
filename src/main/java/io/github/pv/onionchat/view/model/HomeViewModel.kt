/*
 * Exposes the channel list as a flow of paging data, rebuilt from each database the connection
 * emits.
 */
package io.github.pv.onionchat.view.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.paging.Pager
import androidx.paging.PagingConfig
import io.github.pv.onionchat.xmpp.ChatConnection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class HomeViewModel @Inject constructor(connection: ChatConnection) : ViewModel() {

    @OptIn(ExperimentalCoroutinesApi::class)
    val channels = connection.observeDatabase().asFlow().transformLatest { db ->
        val source = db.channels().channelSource()
        val pagingSourceFactory = source.asPagingSourceFactory(Dispatchers.IO)
        // Pages are requested 10 items at a time, and the factory runs their loads on
        // Dispatchers.IO.
        val pager = Pager(PagingConfig(10), pagingSourceFactory = pagingSourceFactory).flow
        emitAll(pager)
    }
}
