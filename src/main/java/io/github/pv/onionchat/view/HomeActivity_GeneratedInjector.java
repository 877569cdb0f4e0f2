package io.github.pv.onionchat.view;

// Injection hooks for HomeActivity
public interface HomeActivity_GeneratedInjector {
  /**
   * Fills HomeActivity's injected fields. Read them only after this call.
   */
  void injectHomeActivity(HomeActivity homeActivity);
}
