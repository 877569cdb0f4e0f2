/*
 * Binds the TorManager interface to ServiceTorManager in Hilt's application-wide component, so any
 * injected TorManager is a Hilt-built ServiceTorManager.
 */
package io.github.pv.onionchat.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.github.pv.onionchat.tor.ServiceTorManager
import io.github.pv.onionchat.tor.TorManager

@Module
@InstallIn(SingletonComponent::class)
abstract class TorModule {

    @Binds
    abstract fun bindTorManager(torManagerImpl: ServiceTorManager): TorManager

}
