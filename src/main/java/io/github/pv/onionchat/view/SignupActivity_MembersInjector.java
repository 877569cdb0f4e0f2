/*
 * Populates a SignupActivity with a ChatConnection and a ServiceTorManager, fetched from the two
 * providers in that order during injectMembers and assigned field by field.
 */
package io.github.pv.onionchat.view;

import dagger.MembersInjector;

import io.github.pv.onionchat.tor.ServiceTorManager;
import io.github.pv.onionchat.xmpp.ChatConnection;

import javax.inject.Provider;

public final class SignupActivity_MembersInjector implements MembersInjector<SignupActivity> {
  private final Provider<ChatConnection> chatConnectionProvider;

  /**
   * Typed to the concrete ServiceTorManager, where the other activities take a TorManager, so this
   * binding must supply a ServiceTorManager or a subclass of it.
   */
  private final Provider<ServiceTorManager> torServiceProvider;

  public SignupActivity_MembersInjector(Provider<ChatConnection> chatConnectionProvider,
      Provider<ServiceTorManager> torServiceProvider) {
    this.chatConnectionProvider = chatConnectionProvider;
    this.torServiceProvider = torServiceProvider;
  }

  public static MembersInjector<SignupActivity> create(
      Provider<ChatConnection> chatConnectionProvider,
      Provider<ServiceTorManager> torServiceProvider) {
    return new SignupActivity_MembersInjector(chatConnectionProvider, torServiceProvider);
  }

  @Override
  public void injectMembers(SignupActivity instance) {
    injectChatConnection(instance, chatConnectionProvider.get());
    injectTorService(instance, torServiceProvider.get());
  }

  public static void injectChatConnection(SignupActivity instance,
      ChatConnection chatConnection) {
    instance.chatConnection = chatConnection;
  }

  /**
   * Stores the value in the field torService; a null manager from the provider is written as is.
   */
  public static void injectTorService(SignupActivity instance,
      ServiceTorManager torService) {
    instance.torService = torService;
  }
}
