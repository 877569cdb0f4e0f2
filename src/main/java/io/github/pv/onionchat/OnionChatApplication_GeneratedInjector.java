package io.github.pv.onionchat;

/**
 * Внедряет зависимости в {@link OnionChatApplication}.
 */
public interface OnionChatApplication_GeneratedInjector {
  /**
   * Fills OnionChatApplication's injected members; SingletonC implements this interface to do so.
   */
  void injectOnionChatApplication(OnionChatApplication onionChatApplication);
}
