/*
 * Declares the Dagger component tree that Hilt builds for the app, with SingletonC as the root
 * @Component and every other nested class as a subcomponent. The parent-child links come only from
 * the builder modules at the bottom: a component lists a module whose subcomponents attribute
 * names the child, and that module binds the child's Builder to the Hilt builder interface. The
 * resulting levels are SingletonC, then ActivityRetainedC and ServiceC, then ActivityC and
 * ViewModelC, then FragmentC and ViewC, then ViewWithFragmentC. App classes receive injection
 * because a component extends their *_GeneratedInjector interfaces: ActivityC covers six
 * activities, ServiceC the connection service, and SingletonC the application.
 */
package io.github.pv.onionchat;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import io.github.pv.onionchat.di.ConnectionModule;
import io.github.pv.onionchat.di.TorModule;
import io.github.pv.onionchat.service.ConnectionManagementService_GeneratedInjector;
import io.github.pv.onionchat.view.ChatActivity_GeneratedInjector;
import io.github.pv.onionchat.view.HomeActivity_GeneratedInjector;
import io.github.pv.onionchat.view.LoadingActivity_GeneratedInjector;
import io.github.pv.onionchat.view.LoginActivity_GeneratedInjector;
import io.github.pv.onionchat.view.MainActivity_GeneratedInjector;
import io.github.pv.onionchat.view.SignupActivity_GeneratedInjector;
import io.github.pv.onionchat.view.model.HomeViewModel_HiltModules;

import javax.inject.Singleton;

/**
 * Иерархия компонентов Hilt для OnionChatApplication.
 * <p>Каждый вложенный класс, реализующий {@link dagger.hilt.internal.GeneratedComponent}, описывает один компонент Dagger.</p>
 */
public final class OnionChatApplication_HiltComponents {
  /**
   * The class only groups the nested components and modules, so it is never instantiated.
   */
  private OnionChatApplication_HiltComponents() {
  }

  /**
   * Генерируемый компонент {@link dagger.hilt.android.components.ServiceComponent}.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent, ConnectionManagementService_GeneratedInjector {
    /**
     * ServiceCBuilderModule binds this Builder as ServiceComponentBuilder, and SingletonC exposes
     * that builder through ServiceComponentManager.ServiceComponentBuilderEntryPoint, so service
     * components are created from the singleton graph.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Генерируемый компонент {@link dagger.hilt.android.components.FragmentComponent}.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * FragmentCBuilderModule, which ActivityC lists, binds this Builder, so a fragment component
     * is built under an activity component and sees its bindings.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Генерируемый компонент {@link dagger.hilt.android.components.ActivityComponent}.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, ChatActivity_GeneratedInjector, HomeActivity_GeneratedInjector, LoadingActivity_GeneratedInjector, LoginActivity_GeneratedInjector, MainActivity_GeneratedInjector, SignupActivity_GeneratedInjector {
    // ActivityC is reachable only through ActivityRetainedC, which lists ActivityCBuilderModule.
    // Its view model entry points give activities a factory backed by the ViewModelC bindings.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Генерируемый компонент {@link dagger.hilt.android.components.ViewWithFragmentComponent}.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * ViewWithFragmentC installs no modules of its own, so everything it can provide comes from
     * FragmentC and the components above it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Генерируемый компонент {@link dagger.hilt.android.components.ViewComponent}.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewC is a child of ActivityC and not of FragmentC, so a plain view sees activity-level
     * bindings but none from a fragment.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Генерируемый компонент {@link dagger.hilt.android.components.ActivityRetainedComponent}.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // HomeViewModel_HiltModules is split between components: its KeyModule sits here, and its
    // BindsModule sits in ViewModelC. The keys live in ActivityRetainedC and the instances in its
    // child ViewModelC, so the two modules must stay in these two places.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Генерируемый компонент {@link dagger.hilt.android.components.ViewModelComponent}.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // HiltViewModelFactory.ViewModelFactoriesEntryPoint lets the factory read the view model
    // bindings, including HomeViewModel from BindsModule, out of each freshly built ViewModelC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Генерируемый компонент {@link dagger.hilt.components.SingletonComponent}.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          ConnectionModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          TorModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, OnionChatApplication_GeneratedInjector {
  }

  /**
   * SingletonC installs this module, and that is what makes ServiceC a child of the root
   * component.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * ActivityC installs this module, so fragment components hang under activity components.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * This binding makes the FragmentComponentBuilder that
     * FragmentComponentManager.FragmentComponentBuilderEntryPoint hands out produce FragmentC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so each ActivityC is created under a retained
   * component.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * This alias is what ActivityComponentManager.ActivityComponentBuilderEntryPoint on
     * ActivityRetainedC resolves to.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * FragmentC installs this module, giving views inside fragments their own child component.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Requests for ViewWithFragmentComponentBuilder made through FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint resolve to this builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module next to FragmentCBuilderModule, so views and fragments are
   * siblings under the activity.
   */
  @Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * ViewComponentManager.ViewComponentBuilderEntryPoint on ActivityC obtains the
     * ViewComponentBuilder from this binding.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * SingletonC installs this module, so retained components are built from the singleton graph and
   * can use TorModule and ConnectionModule bindings.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * The retained-component builder entry point on SingletonC returns this Dagger builder through
     * the Hilt interface.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so each ViewModelC inherits retained-scope and
   * singleton bindings.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory uses ViewModelComponentBuilder, and this alias makes that produce
     * ViewModelC.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }
}
