/*
 * Dagger Provider for HomeViewModel: each get pulls a ChatConnection from the stored provider and
 * builds a new view model through the static newInstance.
 */
package io.github.pv.onionchat.view.model;

import dagger.internal.Factory;

import io.github.pv.onionchat.xmpp.ChatConnection;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ChatConnection> connectionProvider;

  public HomeViewModel_Factory(Provider<ChatConnection> connectionProvider) {
    this.connectionProvider = connectionProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(connectionProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<ChatConnection> connectionProvider) {
    return new HomeViewModel_Factory(connectionProvider);
  }

  /**
   * Static constructor entry point, usable without a factory instance when a connection is already
   * at hand.
   */
  public static HomeViewModel newInstance(ChatConnection connection) {
    return new HomeViewModel(connection);
  }
}
