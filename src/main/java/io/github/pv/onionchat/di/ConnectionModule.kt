/*
 * Makes Hilt supply XMPPChatConnection wherever a ChatConnection is injected, through the
 * application-wide singleton component.
 */
package io.github.pv.onionchat.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.github.pv.onionchat.xmpp.ChatConnection
import io.github.pv.onionchat.xmpp.XMPPChatConnection

@Module
@InstallIn(SingletonComponent::class)
abstract class ConnectionModule {

    @Binds
    abstract fun bindChatConnection(chatConnectionImpl: XMPPChatConnection): ChatConnection

}
