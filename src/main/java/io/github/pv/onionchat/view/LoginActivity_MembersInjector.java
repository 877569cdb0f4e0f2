/*
 * Wires a LoginActivity with a ChatConnection, a TorManager, an AuthManager and a ScopeContainer.
 * Each injectMembers call asks the providers for those values in that order and stores them
 * through the static inject methods, one field per method, without checks. The providers are kept
 * from construction onward, so every injection of a new activity resolves its dependencies again.
 */
package io.github.pv.onionchat.view;

import dagger.MembersInjector;

import io.github.pv.onionchat.auth.AuthManager;
import io.github.pv.onionchat.misc.ScopeContainer;
import io.github.pv.onionchat.tor.TorManager;
import io.github.pv.onionchat.xmpp.ChatConnection;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<ChatConnection> connectionProvider;

  private final Provider<TorManager> torManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<ScopeContainer> scopeContainerProvider;

  public LoginActivity_MembersInjector(Provider<ChatConnection> connectionProvider,
      Provider<TorManager> torManagerProvider, Provider<AuthManager> authManagerProvider,
      Provider<ScopeContainer> scopeContainerProvider) {
    this.connectionProvider = connectionProvider;
    this.torManagerProvider = torManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.scopeContainerProvider = scopeContainerProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<ChatConnection> connectionProvider,
      Provider<TorManager> torManagerProvider, Provider<AuthManager> authManagerProvider,
      Provider<ScopeContainer> scopeContainerProvider) {
    // Argument order must match the constructor: connection, Tor, auth, scope.
    return new LoginActivity_MembersInjector(connectionProvider, torManagerProvider, authManagerProvider, scopeContainerProvider);
  }

  /**
   * Repeated injection of the same activity overwrites every field; failure in a later provider
   * leaves the earlier fields assigned.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    injectConnection(instance, connectionProvider.get());
    injectTorManager(instance, torManagerProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectScopeContainer(instance, scopeContainerProvider.get());
  }

  /**
   * Writes the field named connection, whereas LoadingActivity and HomeActivity call their
   * equivalent field chatConnection.
   */
  public static void injectConnection(LoginActivity instance, ChatConnection connection) {
    instance.connection = connection;
  }

  public static void injectTorManager(LoginActivity instance, TorManager torManager) {
    instance.torManager = torManager;
  }

  public static void injectAuthManager(LoginActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  /**
   * Last step of injection; once it returns, all four fields hold the values from this call.
   */
  public static void injectScopeContainer(LoginActivity instance, ScopeContainer scopeContainer) {
    instance.scopeContainer = scopeContainer;
  }
}
