package io.github.pv.onionchat.view;

// Injection hooks for SignupActivity
public interface SignupActivity_GeneratedInjector {
  /**
   * Fills SignupActivity's two injected fields before they are used.
   */
  void injectSignupActivity(SignupActivity signupActivity);
}
