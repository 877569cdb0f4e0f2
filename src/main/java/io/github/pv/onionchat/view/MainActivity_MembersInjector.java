/*
 * Gives a MainActivity its AuthManager and TorManager by reading the two providers in
 * injectMembers and assigning each value to the matching field, auth first.
 */
package io.github.pv.onionchat.view;

import dagger.MembersInjector;

import io.github.pv.onionchat.auth.AuthManager;
import io.github.pv.onionchat.tor.TorManager;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<TorManager> torProvider;

  public MainActivity_MembersInjector(Provider<AuthManager> authManagerProvider,
      Provider<TorManager> torProvider) {
    this.authManagerProvider = authManagerProvider;
    this.torProvider = torProvider;
  }

  /**
   * Only stores the providers; lookups happen on each injectMembers call.
   */
  public static MembersInjector<MainActivity> create(Provider<AuthManager> authManagerProvider,
      Provider<TorManager> torProvider) {
    return new MainActivity_MembersInjector(authManagerProvider, torProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectAuthManager(instance, authManagerProvider.get());
    injectTor(instance, torProvider.get());
  }

  public static void injectAuthManager(MainActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  /**
   * Writes the field named tor, not torManager as in the other activities, so code touching this
   * field must use that name.
   */
  public static void injectTor(MainActivity instance, TorManager tor) {
    instance.tor = tor;
  }
}
