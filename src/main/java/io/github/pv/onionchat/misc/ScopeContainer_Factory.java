/*
 * Supplies ScopeContainer objects from their no-argument constructor, with a new one on every get
 * call.
 */
package io.github.pv.onionchat.misc;

import dagger.internal.Factory;

public final class ScopeContainer_Factory implements Factory<ScopeContainer> {
  @Override
  public ScopeContainer get() {
    return newInstance();
  }

  public static ScopeContainer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScopeContainer newInstance() {
    return new ScopeContainer();
  }

  /**
   * The holder class defers building the stateless factory until create first touches INSTANCE,
   * after which every create call returns that same object.
   */
  private static final class InstanceHolder {
    private static final ScopeContainer_Factory INSTANCE = new ScopeContainer_Factory();
  }
}
