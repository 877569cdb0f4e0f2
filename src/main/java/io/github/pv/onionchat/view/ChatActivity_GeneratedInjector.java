package io.github.pv.onionchat.view;

// Injection hooks for ChatActivity
public interface ChatActivity_GeneratedInjector {
  /**
   * Fills ChatActivity's injected fields. They are unset until this runs.
   */
  void injectChatActivity(ChatActivity chatActivity);
}
