/*
 * Exposes one channel's messages as a paging flow that follows the signed-in user's database. Each
 * database the connection emits restarts the pipeline: transformLatest cancels paging from the
 * previous database and emits pages from the new one, loaded on the IO dispatcher. The channel id
 * is supplied by the caller through the assisted factory, and the connection is injected.
 */
package io.github.pv.onionchat.view.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.paging.Pager
import androidx.paging.PagingConfig
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.github.pv.onionchat.xmpp.ChatConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

/**
 * Pages one channel's messages from whichever database the connection currently exposes.
 */
class ChannelViewModel @AssistedInject constructor(
    connection: ChatConnection,
    @Assisted channelId: String
) : ViewModel() {

    @OptIn(ExperimentalCoroutinesApi::class)
    val messages = connection.observeDatabase().asFlow().transformLatest { db ->
        val source = db.messages().messagesFrom(channelId)
        val pagingSourceFactory = source.asPagingSourceFactory(Dispatchers.IO)
        // PagingConfig(10) sets a page size of 10; every other setting keeps its default.
        val pager = Pager(PagingConfig(10), pagingSourceFactory = pagingSourceFactory).flow
        emitAll(pager)
    }

    @AssistedFactory
    interface AssistedChannelViewModelFactory {
        fun create(channelId: String): ChannelViewModel
    }

    companion object {
        /**
         * Lets `by viewModels` build the view model for the given channel through the injected
         * factory.
         */
        fun provideFactory(
            assistedFactory: AssistedChannelViewModelFactory,
            channelId: String
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // Whatever modelClass is requested, this factory returns a ChannelViewModel for
            // channelId.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                assistedFactory.create(channelId) as T
        }
    }
}
