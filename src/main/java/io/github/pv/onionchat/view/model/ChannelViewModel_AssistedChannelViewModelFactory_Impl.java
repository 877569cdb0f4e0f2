/*
 * Adapts ChannelViewModel_Factory to the AssistedChannelViewModelFactory interface, so callers
 * supply the channel id when they create the view model and injection supplies the connection.
 */
package io.github.pv.onionchat.view.model;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

// Implements the assisted factory interface by delegating
//  to ChannelViewModel_Factory with the assisted channel id
public final class ChannelViewModel_AssistedChannelViewModelFactory_Impl implements ChannelViewModel.AssistedChannelViewModelFactory {
    private final ChannelViewModel_Factory delegateFactory;

    ChannelViewModel_AssistedChannelViewModelFactory_Impl(
            ChannelViewModel_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public ChannelViewModel create(String channelId) {
        return delegateFactory.get(channelId);
    }

    /**
     * Wraps one adapter in an InstanceFactory, so every get on the returned Provider yields that
     * same adapter, while each create call on it still builds a new view model.
     */
    public static Provider<ChannelViewModel.AssistedChannelViewModelFactory> create(ChannelViewModel_Factory delegateFactory) {
        return InstanceFactory.create(new ChannelViewModel_AssistedChannelViewModelFactory_Impl(delegateFactory));
    }
}
