/*
 * Dagger factory for DummyChatConnection, which needs no dependencies; one shared factory instance
 * is handed out by create, yet each get builds a new connection.
 */
package io.github.pv.onionchat.xmpp;

import dagger.internal.Factory;

public final class DummyChatConnection_Factory implements Factory<DummyChatConnection> {
  @Override
  public DummyChatConnection get() {
    return newInstance();
  }

  public static DummyChatConnection_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DummyChatConnection newInstance() {
    return new DummyChatConnection();
  }

  /**
   * The holder class defers building the shared factory until create first touches it.
   */
  private static final class InstanceHolder {
    private static final DummyChatConnection_Factory INSTANCE = new DummyChatConnection_Factory();
  }
}
