/*
 * Fills the dependency fields of an existing ChatActivity: a chat connection, a ScopeContainer, an
 * AuthManager, a DatabaseProvider and a ChannelViewModel factory. injectMembers reads the five
 * stored providers in that order and passes each value to a public static setter that assigns the
 * matching field. The activity's fields must be visible within this package for those direct
 * assignments to compile.
 */
package io.github.pv.onionchat.view;

import dagger.MembersInjector;

import io.github.pv.onionchat.auth.AuthManager;
import io.github.pv.onionchat.database.DatabaseProvider;
import io.github.pv.onionchat.misc.ScopeContainer;
import io.github.pv.onionchat.view.model.ChannelViewModel;
import io.github.pv.onionchat.xmpp.ChatConnection;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<ChatConnection> connectionProvider;

  private final Provider<ScopeContainer> scopeContainerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DatabaseProvider> databaseProvider;

  private final Provider<ChannelViewModel.AssistedChannelViewModelFactory> messageViewModelFactoryProvider;

  public ChatActivity_MembersInjector(Provider<ChatConnection> connectionProvider,
      Provider<ScopeContainer> scopeContainerProvider, Provider<AuthManager> authManagerProvider,
      Provider<DatabaseProvider> databaseProvider,
      Provider<ChannelViewModel.AssistedChannelViewModelFactory> messageViewModelFactoryProvider) {
    this.connectionProvider = connectionProvider;
    this.scopeContainerProvider = scopeContainerProvider;
    this.authManagerProvider = authManagerProvider;
    this.databaseProvider = databaseProvider;
    this.messageViewModelFactoryProvider = messageViewModelFactoryProvider;
  }

  /**
   * No provider is queried here; values are requested only when injectMembers runs, once per
   * injected activity.
   */
  public static MembersInjector<ChatActivity> create(Provider<ChatConnection> connectionProvider,
      Provider<ScopeContainer> scopeContainerProvider, Provider<AuthManager> authManagerProvider,
      Provider<DatabaseProvider> databaseProvider,
      Provider<ChannelViewModel.AssistedChannelViewModelFactory> messageViewModelFactoryProvider) {
    return new ChatActivity_MembersInjector(connectionProvider, scopeContainerProvider, authManagerProvider, databaseProvider, messageViewModelFactoryProvider);
  }

  /**
   * Injection order matches field declaration order; if any provider throws, the fields earlier in
   * the sequence stay set and the rest keep their previous values.
   */
  @Override
  public void injectMembers(ChatActivity instance) {
    injectConnection(instance, connectionProvider.get());
    injectScopeContainer(instance, scopeContainerProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectDatabaseProvider(instance, databaseProvider.get());
    injectMessageViewModelFactory(instance, messageViewModelFactoryProvider.get());
  }

  /**
   * Plain assignment with no null check on either argument; a null activity fails with
   * NullPointerException.
   */
  public static void injectConnection(ChatActivity instance, ChatConnection connection) {
    instance.connection = connection;
  }

  public static void injectScopeContainer(ChatActivity instance, ScopeContainer scopeContainer) {
    instance.scopeContainer = scopeContainer;
  }

  public static void injectAuthManager(ChatActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectDatabaseProvider(ChatActivity instance, DatabaseProvider databaseProvider) {
    instance.databaseProvider = databaseProvider;
  }

  /**
   * The field and setter are named messageViewModelFactory although the type is a ChannelViewModel
   * factory; renaming the field requires changing this assignment, which refers to it by name.
   */
  public static void injectMessageViewModelFactory(ChatActivity instance,
      ChannelViewModel.AssistedChannelViewModelFactory messageViewModelFactory) {
    instance.messageViewModelFactory = messageViewModelFactory;
  }
}
