/*
 * Supplies an existing HomeActivity with its AuthManager, DatabaseProvider, ScopeContainer and
 * ChatConnection. injectMembers fetches one value from each stored provider in that order, and
 * each static inject method writes its value straight into the activity field of the same name.
 */
package io.github.pv.onionchat.view;

import dagger.MembersInjector;

import io.github.pv.onionchat.auth.AuthManager;
import io.github.pv.onionchat.database.DatabaseProvider;
import io.github.pv.onionchat.misc.ScopeContainer;
import io.github.pv.onionchat.xmpp.ChatConnection;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DatabaseProvider> databaseProvider;

  private final Provider<ScopeContainer> scopeContainerProvider;

  private final Provider<ChatConnection> chatConnectionProvider;

  public HomeActivity_MembersInjector(Provider<AuthManager> authManagerProvider,
      Provider<DatabaseProvider> databaseProvider,
      Provider<ScopeContainer> scopeContainerProvider,
      Provider<ChatConnection> chatConnectionProvider) {
    this.authManagerProvider = authManagerProvider;
    this.databaseProvider = databaseProvider;
    this.scopeContainerProvider = scopeContainerProvider;
    this.chatConnectionProvider = chatConnectionProvider;
  }

  /**
   * Providers are only stored at this stage, so constructing the injector requests no dependency.
   */
  public static MembersInjector<HomeActivity> create(Provider<AuthManager> authManagerProvider,
      Provider<DatabaseProvider> databaseProvider, Provider<ScopeContainer> scopeContainerProvider,
      Provider<ChatConnection> chatConnectionProvider) {
    return new HomeActivity_MembersInjector(authManagerProvider, databaseProvider, scopeContainerProvider, chatConnectionProvider);
  }

  /**
   * A second call fetches new values and overwrites all four fields; a provider that throws midway
   * leaves the earlier fields assigned and the later ones untouched.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    injectAuthManager(instance, authManagerProvider.get());
    injectDatabaseProvider(instance, databaseProvider.get());
    injectScopeContainer(instance, scopeContainerProvider.get());
    injectChatConnection(instance, chatConnectionProvider.get());
  }

  public static void injectAuthManager(HomeActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectDatabaseProvider(HomeActivity instance,
      DatabaseProvider databaseProvider) {
    instance.databaseProvider = databaseProvider;
  }

  public static void injectScopeContainer(HomeActivity instance, ScopeContainer scopeContainer) {
    instance.scopeContainer = scopeContainer;
  }

  /**
   * The field here is named chatConnection, unlike connection in ChatActivity, so the setters are
   * not interchangeable between the activities.
   */
  public static void injectChatConnection(HomeActivity instance, ChatConnection chatConnection) {
    instance.chatConnection = chatConnection;
  }
}
