package io.github.pv.onionchat.view;

// Injection hooks for LoadingActivity
public interface LoadingActivity_GeneratedInjector {
  /**
   * Fills LoadingActivity's injected fields. They stay unset until it runs.
   */
  void injectLoadingActivity(LoadingActivity loadingActivity);
}
