/*
 * Registers HomeViewModel twice for Hilt: once bound into a ViewModel map under its class name,
 * and once by adding that same name to a string set.
 */
package io.github.pv.onionchat.view.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("io.github.pv.onionchat.view.model.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Must match the StringKey above exactly so both entries refer to the same view model.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "io.github.pv.onionchat.view.model.HomeViewModel";
    }
  }
}
