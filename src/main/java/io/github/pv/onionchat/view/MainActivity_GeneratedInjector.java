package io.github.pv.onionchat.view;

// Injection hooks for MainActivity
public interface MainActivity_GeneratedInjector {
  /**
   * Fills MainActivity's two injected fields. They are unset before this call.
   */
  void injectMainActivity(MainActivity mainActivity);
}
