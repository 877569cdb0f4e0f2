/*
 * Builds ChannelViewModel instances from an injected ChatConnection provider plus a channel id
 * given by the caller, so it exposes get(String) rather than implementing Factory.
 */
package io.github.pv.onionchat.view.model;

import io.github.pv.onionchat.xmpp.ChatConnection;

import javax.inject.Provider;

public final class ChannelViewModel_Factory {
  private final Provider<ChatConnection> connectionProvider;

  public ChannelViewModel_Factory(Provider<ChatConnection> connectionProvider) {
    this.connectionProvider = connectionProvider;
  }

  /**
   * Fetches a connection from the provider on every call, then passes the channel id through as
   * given.
   */
  public ChannelViewModel get(String channelId) {
    return newInstance(connectionProvider.get(), channelId);
  }

  public static ChannelViewModel_Factory create(Provider<ChatConnection> connectionProvider) {
    return new ChannelViewModel_Factory(connectionProvider);
  }

  public static ChannelViewModel newInstance(ChatConnection connection, String channelId) {
    return new ChannelViewModel(connection, channelId);
  }
}
