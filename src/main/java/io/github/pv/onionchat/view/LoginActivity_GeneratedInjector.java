package io.github.pv.onionchat.view;

// Injection hooks for LoginActivity
public interface LoginActivity_GeneratedInjector {
  /**
   * Fills LoginActivity's injected fields. Call it before any of them is read.
   */
  void injectLoginActivity(LoginActivity loginActivity);
}
