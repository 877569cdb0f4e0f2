/*
 * Builds the application's long-lived objects once and hands them to screens, view models and the
 * connection service. The root component keeps one ApplicationContextModule and nine lazily built
 * singletons, and each factory method gets its dependencies by calling the others. Asking for
 * XMPPChatConnection therefore first builds AuthManager, DatabaseProvider, ScopeContainer,
 * NetworkListener, IncomingMessageDownloader and MessageReceiveListener if they are missing. Child
 * components (retained, activity, fragment, view, view model, service) are inner classes, so all
 * of them read the same singleton fields through the outer instance.
 * Builder.applicationContextModule must be called before build.
 */
package io.github.pv.onionchat;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import io.github.pv.onionchat.auth.AuthManager;
import io.github.pv.onionchat.database.DatabaseProvider;
import io.github.pv.onionchat.misc.NetworkListener;
import io.github.pv.onionchat.misc.ScopeContainer;
import io.github.pv.onionchat.service.ConnectionManagementService;
import io.github.pv.onionchat.service.ConnectionManagementService_MembersInjector;
import io.github.pv.onionchat.service.ForegroundNotificationProvider;
import io.github.pv.onionchat.tor.ServiceTorManager;
import io.github.pv.onionchat.view.ChatActivity;
import io.github.pv.onionchat.view.ChatActivity_MembersInjector;
import io.github.pv.onionchat.view.HomeActivity;
import io.github.pv.onionchat.view.HomeActivity_MembersInjector;
import io.github.pv.onionchat.view.LoadingActivity;
import io.github.pv.onionchat.view.LoadingActivity_MembersInjector;
import io.github.pv.onionchat.view.LoginActivity;
import io.github.pv.onionchat.view.LoginActivity_MembersInjector;
import io.github.pv.onionchat.view.MainActivity;
import io.github.pv.onionchat.view.MainActivity_MembersInjector;
import io.github.pv.onionchat.view.SignupActivity;
import io.github.pv.onionchat.view.SignupActivity_MembersInjector;
import io.github.pv.onionchat.view.model.ChannelViewModel;
import io.github.pv.onionchat.view.model.HomeViewModel;
import io.github.pv.onionchat.view.model.HomeViewModel_HiltModules_KeyModule_ProvideFactory;
import io.github.pv.onionchat.xmpp.XMPPChatConnection;
import io.github.pv.onionchat.xmpp.incoming.IncomingMessageDownloader;
import io.github.pv.onionchat.xmpp.incoming.MessageReceiveListener;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava", "cast", "deprecation", "nullness:initialization.field.uninitialized"})
public final class DaggerOnionChatApplication_HiltComponents_SingletonC extends OnionChatApplication_HiltComponents.SingletonC {
  // Supplies the Context passed to most singletons and the Application used by the view model
  // factory. It is assigned once in the constructor and is never null, because Builder rejects
  // null and a missing module.
  private final ApplicationContextModule applicationContextModule;

  // This field and the eight below hold a MemoizedSentinel until the first request, then the built
  // instance for the rest of the component's life. They are volatile so that a thread on the
  // unlocked fast path sees a fully constructed object.
  private volatile Object authManager = new MemoizedSentinel();

  private volatile Object databaseProvider = new MemoizedSentinel();

  private volatile Object scopeContainer = new MemoizedSentinel();

  private volatile Object networkListener = new MemoizedSentinel();

  private volatile Object incomingMessageDownloader = new MemoizedSentinel();

  private volatile Object messageReceiveListener = new MemoizedSentinel();

  private volatile Object xMPPChatConnection = new MemoizedSentinel();

  private volatile Object foregroundNotificationProvider = new MemoizedSentinel();

  private volatile Object serviceTorManager = new MemoizedSentinel();

  // Only Builder.build reaches this constructor. No singleton is created here; each is created on
  // its first request.
  private DaggerOnionChatApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;

  }

  // Entry point for creating the root component: call applicationContextModule, then build.
  public static Builder builder() {
    return new Builder();
  }

  // Each singleton is created lazily once, guarded by double-checked locking on its sentinel.
  private AuthManager authManager() {
    // Reads the volatile field once into a local, so a caller that finds an existing instance pays
    // for a single volatile read.
    Object local = authManager;
    if (local instanceof MemoizedSentinel) {
      // Locks on the sentinel object itself. Each field starts with its own sentinel, so building
      // one singleton does not block callers waiting for another.
      synchronized (local) {
        // Reads the field again under the lock, because another thread may have finished building
        // the instance while this one waited.
        local = authManager;
        if (local instanceof MemoizedSentinel) {
          local = new AuthManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          // DoubleCheck.reentrantCheck returns the new instance when the field still holds the
          // sentinel. If a recursive call during construction had already stored a different
          // object, it throws IllegalStateException instead of keeping two instances.
          authManager = DoubleCheck.reentrantCheck(authManager, local);
        }
      }
    }
    // At this point local is either the stored instance from the fast path or the one just built,
    // never the sentinel.
    return (AuthManager) local;
  }

  private DatabaseProvider databaseProvider() {
    Object local = databaseProvider;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = databaseProvider;
        if (local instanceof MemoizedSentinel) {
          local = new DatabaseProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          databaseProvider = DoubleCheck.reentrantCheck(databaseProvider, local);
        }
      }
    }
    return (DatabaseProvider) local;
  }

  private ScopeContainer scopeContainer() {
    Object local = scopeContainer;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = scopeContainer;
        if (local instanceof MemoizedSentinel) {
          local = new ScopeContainer();
          scopeContainer = DoubleCheck.reentrantCheck(scopeContainer, local);
        }
      }
    }
    return (ScopeContainer) local;
  }

  private NetworkListener networkListener() {
    Object local = networkListener;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = networkListener;
        if (local instanceof MemoizedSentinel) {
          // Calls scopeContainer() while holding this field's lock. That takes a second, different
          // sentinel lock, so construction nests in dependency order.
          local = new NetworkListener(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), scopeContainer());
          networkListener = DoubleCheck.reentrantCheck(networkListener, local);
        }
      }
    }
    return (NetworkListener) local;
  }

  private IncomingMessageDownloader incomingMessageDownloader() {
    Object local = incomingMessageDownloader;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = incomingMessageDownloader;
        if (local instanceof MemoizedSentinel) {
          // The first call can build AuthManager, DatabaseProvider, ScopeContainer and
          // NetworkListener, in that argument order, before the downloader itself.
          local = new IncomingMessageDownloader(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), authManager(), databaseProvider(), networkListener());
          incomingMessageDownloader = DoubleCheck.reentrantCheck(incomingMessageDownloader, local);
        }
      }
    }
    return (IncomingMessageDownloader) local;
  }

  private MessageReceiveListener messageReceiveListener() {
    Object local = messageReceiveListener;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = messageReceiveListener;
        if (local instanceof MemoizedSentinel) {
          // Reuses the same AuthManager, DatabaseProvider and ScopeContainer as the downloader, so
          // both listener and downloader share one state.
          local = new MessageReceiveListener(authManager(), databaseProvider(), scopeContainer(), incomingMessageDownloader());
          messageReceiveListener = DoubleCheck.reentrantCheck(messageReceiveListener, local);
        }
      }
    }
    return (MessageReceiveListener) local;
  }

  private XMPPChatConnection xMPPChatConnection() {
    Object local = xMPPChatConnection;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = xMPPChatConnection;
        if (local instanceof MemoizedSentinel) {
          // This is the deepest chain in the component: a cold call runs every factory above
          // except the notification and Tor ones.
          local = new XMPPChatConnection(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), authManager(), databaseProvider(), scopeContainer(), messageReceiveListener());
          xMPPChatConnection = DoubleCheck.reentrantCheck(xMPPChatConnection, local);
        }
      }
    }
    return (XMPPChatConnection) local;
  }

  private ForegroundNotificationProvider foregroundNotificationProvider() {
    Object local = foregroundNotificationProvider;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = foregroundNotificationProvider;
        if (local instanceof MemoizedSentinel) {
          local = new ForegroundNotificationProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          foregroundNotificationProvider = DoubleCheck.reentrantCheck(foregroundNotificationProvider, local);
        }
      }
    }
    return (ForegroundNotificationProvider) local;
  }

  private ServiceTorManager serviceTorManager() {
    Object local = serviceTorManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = serviceTorManager;
        if (local instanceof MemoizedSentinel) {
          // The ForegroundNotificationProvider passed here is the same instance later injected
          // into ConnectionManagementService, so both work with one provider.
          local = new ServiceTorManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), scopeContainer(), foregroundNotificationProvider());
          serviceTorManager = DoubleCheck.reentrantCheck(serviceTorManager, local);
        }
      }
    }
    return (ServiceTorManager) local;
  }

  // The body is empty, so calling this sets nothing on the application object.
  @Override
  public void injectOnionChatApplication(OnionChatApplication onionChatApplication) {
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a fresh builder. Every retained component it builds gets its own lifecycle
    // object.
    return new ActivityRetainedCBuilder();
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    // Each call returns a fresh builder. Services built from it still receive the shared
    // singletons.
    return new ServiceCBuilder();
  }

  // Collects the single required module before the root component can be created.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module fails here at once with NullPointerException, rather than later at build.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public OnionChatApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule was never called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerOnionChatApplication_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  // Needs no inputs. Each build creates an independent retained component.
  private final class ActivityRetainedCBuilder implements OnionChatApplication_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public OnionChatApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  // The Service argument is not kept; injection draws only on root singletons.
  private final class ServiceCImpl extends OnionChatApplication_HiltComponents.ServiceC {
    private ServiceCImpl(Service serviceParam) {

    }

    @Override
    public void injectConnectionManagementService(ConnectionManagementService connectionManagementService) {
      injectConnectionManagementService2(connectionManagementService);
    }

    /**
     * Assigns seven fields in order. The first call, for the connection, already builds the whole
     * message chain, so the calls that follow mostly return existing instances. The same objects
     * reach the activities.
     */
    private ConnectionManagementService injectConnectionManagementService2(
        ConnectionManagementService instance) {
      ConnectionManagementService_MembersInjector.injectConnection(instance, xMPPChatConnection());
      ConnectionManagementService_MembersInjector.injectTorManager(instance, serviceTorManager());
      ConnectionManagementService_MembersInjector.injectScopeContainer(instance, scopeContainer());
      ConnectionManagementService_MembersInjector.injectAuthManager(instance, authManager());
      ConnectionManagementService_MembersInjector.injectNetworkListener(instance, networkListener());
      ConnectionManagementService_MembersInjector.injectNotificationProvider(instance, foregroundNotificationProvider());
      ConnectionManagementService_MembersInjector.injectIncomingMessageDownloader(instance, incomingMessageDownloader());
      return instance;
    }
  }

  private final class ActivityRetainedCImpl extends OnionChatApplication_HiltComponents.ActivityRetainedC {
    /**
     * One lifecycle per retained component, created lazily with the same sentinel locking as the
     * root singletons.
     */
    private volatile Object lifecycle = new MemoizedSentinel();

    private ActivityRetainedCImpl() {


    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The cast holds because lifecycle() returns the object built by the lifecycle factory once
      // it is past the sentinel checks.
      return (ActivityRetainedLifecycle) lifecycle();
    }

    /**
     * Returns Object because the field is typed Object. Every activity component created under
     * this retained component sees the same instance.
     */
    private Object lifecycle() {
      Object local = lifecycle;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = lifecycle;
          if (local instanceof MemoizedSentinel) {
            local = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            lifecycle = DoubleCheck.reentrantCheck(lifecycle, local);
          }
        }
      }
      return (Object) local;
    }

    /**
     * Requires an Activity before build. Reusing the builder after a second activity() call
     * replaces the stored activity.
     */
    private final class ActivityCBuilder implements OnionChatApplication_HiltComponents.ActivityC.Builder {
      private Activity activity;

      @Override
      public ActivityCBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public OnionChatApplication_HiltComponents.ActivityC build() {
        // Throws IllegalStateException if activity() was never called.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }

    /**
     * The activity argument is not stored. Members come from the enclosing root component's
     * singletons.
     */
    private final class ActivityCImpl extends OnionChatApplication_HiltComponents.ActivityC {
      private ActivityCImpl(Activity activityParam) {

      }

      /**
       * Builds a new ChannelViewModel on every call with nothing cached. For example,
       * create("abc") yields a model bound to the shared connection with channelId "abc".
       */
      private ChannelViewModel channelViewModel(String channelId) {
        return new ChannelViewModel(DaggerOnionChatApplication_HiltComponents_SingletonC.this.xMPPChatConnection(), channelId);
      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Combines the Application, the set of view model keys and a fresh ViewModelCBuilder.
        // Hilt-aware activities use this factory to resolve view models.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getViewModelKeys(), new ViewModelCBuilder());
      }

      @Override
      public Set<String> getViewModelKeys() {
        // The set holds only HomeViewModel's key, so only it is resolved through the map.
        // ChannelViewModel is built through the hand-written factory instead.
        return Collections.<String>singleton(HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide());
      }

      @Override
      public ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Each call returns a new builder, which needs a SavedStateHandle before build.
        return new ViewModelCBuilder();
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        // Fragments hosted by this activity get child components with access to the same
        // singletons.
        return new FragmentCBuilder();
      }

      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        // Each call returns a new builder for a view-level component.
        return new ViewCBuilder();
      }

      @Override
      public void injectChatActivity(ChatActivity chatActivity) {
        injectChatActivity2(chatActivity);
      }

      @Override
      public void injectHomeActivity(HomeActivity homeActivity) {
        injectHomeActivity2(homeActivity);
      }

      @Override
      public void injectLoadingActivity(LoadingActivity loadingActivity) {
        injectLoadingActivity2(loadingActivity);
      }

      @Override
      public void injectLoginActivity(LoginActivity loginActivity) {
        injectLoginActivity2(loginActivity);
      }

      @Override
      public void injectMainActivity(MainActivity mainActivity) {
        injectMainActivity2(mainActivity);
      }

      @Override
      public void injectSignupActivity(SignupActivity signupActivity) {
        injectSignupActivity2(signupActivity);
      }

      /**
       * Besides the shared singletons, this injects a newly created channel view model factory for
       * each activity instance.
       */
      private ChatActivity injectChatActivity2(ChatActivity instance) {
        ChatActivity_MembersInjector.injectConnection(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.xMPPChatConnection());
        ChatActivity_MembersInjector.injectScopeContainer(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.scopeContainer());
        ChatActivity_MembersInjector.injectAuthManager(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.authManager());
        ChatActivity_MembersInjector.injectDatabaseProvider(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.databaseProvider());
        ChatActivity_MembersInjector.injectMessageViewModelFactory(instance, assistedChannelViewModelFactory());
        return instance;
      }

      /**
       * Gives the home screen the same connection, auth, database and scope objects used by every
       * other screen.
       */
      private HomeActivity injectHomeActivity2(HomeActivity instance) {
        HomeActivity_MembersInjector.injectAuthManager(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.authManager());
        HomeActivity_MembersInjector.injectDatabaseProvider(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.databaseProvider());
        HomeActivity_MembersInjector.injectScopeContainer(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.scopeContainer());
        HomeActivity_MembersInjector.injectChatConnection(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.xMPPChatConnection());
        return instance;
      }

      /**
       * Gives the loading screen both the Tor manager and the chat connection, so whichever one it
       * starts shares state with the service.
       */
      private LoadingActivity injectLoadingActivity2(LoadingActivity instance) {
        LoadingActivity_MembersInjector.injectChatConnection(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.xMPPChatConnection());
        LoadingActivity_MembersInjector.injectAuthManager(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.authManager());
        LoadingActivity_MembersInjector.injectTorManager(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.serviceTorManager());
        LoadingActivity_MembersInjector.injectScopeContainer(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.scopeContainer());
        return instance;
      }

      /**
       * Same four singletons as the loading screen, with a different injector and field set.
       */
      private LoginActivity injectLoginActivity2(LoginActivity instance) {
        LoginActivity_MembersInjector.injectConnection(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.xMPPChatConnection());
        LoginActivity_MembersInjector.injectTorManager(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.serviceTorManager());
        LoginActivity_MembersInjector.injectAuthManager(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.authManager());
        LoginActivity_MembersInjector.injectScopeContainer(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.scopeContainer());
        return instance;
      }

      /**
       * Receives only the auth manager and the Tor manager, so the connection chain is not built
       * on its account.
       */
      private MainActivity injectMainActivity2(MainActivity instance) {
        MainActivity_MembersInjector.injectAuthManager(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.authManager());
        MainActivity_MembersInjector.injectTor(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.serviceTorManager());
        return instance;
      }

      /**
       * Receives the connection and the Tor manager only.
       */
      private SignupActivity injectSignupActivity2(SignupActivity instance) {
        SignupActivity_MembersInjector.injectChatConnection(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.xMPPChatConnection());
        SignupActivity_MembersInjector.injectTorService(instance, DaggerOnionChatApplication_HiltComponents_SingletonC.this.serviceTorManager());
        return instance;
      }

      /**
       * Returns an anonymous factory bound to this activity component. Its create method defers to
       * channelViewModel, so each call builds a new model.
       */
      private ChannelViewModel.AssistedChannelViewModelFactory assistedChannelViewModelFactory(
          ) {
        return new ChannelViewModel.AssistedChannelViewModelFactory() {
          @Override
          public ChannelViewModel create(String channelId) {
            return ActivityCImpl.this.channelViewModel(channelId);
          }
        };
      }

      /**
       * Requires a non-null View before build.
       */
      private final class ViewCBuilder implements OnionChatApplication_HiltComponents.ViewC.Builder {
        private View view;

        @Override
        public ViewCBuilder view(View view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public OnionChatApplication_HiltComponents.ViewC build() {
          // Throws IllegalStateException if view() was never called.
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(view);
        }
      }

      /**
       * Requires a non-null Fragment before build.
       */
      private final class FragmentCBuilder implements OnionChatApplication_HiltComponents.FragmentC.Builder {
        private Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public OnionChatApplication_HiltComponents.FragmentC build() {
          // Throws IllegalStateException if fragment() was never called.
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      /**
       * Keeps no state; the View argument is dropped.
       */
      private final class ViewCImpl extends OnionChatApplication_HiltComponents.ViewC {
        private ViewCImpl(View viewParam) {

        }
      }

      /**
       * Keeps no state of its own; the Fragment argument is dropped.
       */
      private final class FragmentCImpl extends OnionChatApplication_HiltComponents.FragmentC {
        private FragmentCImpl(Fragment fragmentParam) {

        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // Fragments reuse the activity's factory, so they resolve view models from the same key
          // set and map.
          return ActivityCImpl.this.getHiltInternalFactoryFactory();
        }

        /**
         * Each call returns a new builder for views created inside this fragment.
         */
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          return new ViewWithFragmentCBuilder();
        }

        /**
         * Requires a non-null View before build, like ViewCBuilder.
         */
        private final class ViewWithFragmentCBuilder implements OnionChatApplication_HiltComponents.ViewWithFragmentC.Builder {
          private View view;

          @Override
          public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public OnionChatApplication_HiltComponents.ViewWithFragmentC build() {
            // Throws IllegalStateException if view() was never called.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(view);
          }
        }

        /**
         * Keeps no state; the View argument is dropped.
         */
        private final class ViewWithFragmentCImpl extends OnionChatApplication_HiltComponents.ViewWithFragmentC {
          private ViewWithFragmentCImpl(View viewParam) {

          }
        }
      }
    }

    /**
     * A SavedStateHandle is required by build, though ViewModelCImpl does not keep it.
     */
    private final class ViewModelCBuilder implements OnionChatApplication_HiltComponents.ViewModelC.Builder {
      private SavedStateHandle savedStateHandle;

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }

      @Override
      public OnionChatApplication_HiltComponents.ViewModelC build() {
        // Throws IllegalStateException if savedStateHandle() was never called.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelCImpl(savedStateHandle);
      }
    }

    /**
     * Serves the view model map for one ViewModel creation request.
     */
    private final class ViewModelCImpl extends OnionChatApplication_HiltComponents.ViewModelC {
      /**
       * Created lazily without a lock. A race can create more than one SwitchingProvider, and
       * these behave the same because each only forwards to homeViewModel().
       */
      private volatile Provider<HomeViewModel> homeViewModelProvider;

      private ViewModelCImpl(SavedStateHandle savedStateHandleParam) {

      }

      private HomeViewModel homeViewModel() {
        // Builds a new HomeViewModel on every call. Only the connection passed to it is shared.
        return new HomeViewModel(DaggerOnionChatApplication_HiltComponents_SingletonC.this.xMPPChatConnection());
      }

      /**
       * Returns the provider cached in the volatile field, creating it with id 0 on first use.
       */
      private Provider<HomeViewModel> homeViewModelProvider() {
        Provider<HomeViewModel> local = homeViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(0);
          homeViewModelProvider = local;
        }
        return local;
      }

      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // The map is keyed by HomeViewModel's fully qualified name. The raw Provider cast is
        // needed because Provider<HomeViewModel> is not a Provider<ViewModel> under Java generics.
        return Collections.<String, Provider<ViewModel>>singletonMap("io.github.pv.onionchat.view.model.HomeViewModel", ((Provider) homeViewModelProvider()));
      }

      /**
       * Selects which factory method to run by integer id, so one class can stand in for several
       * providers.
       */
      private final class SwitchingProvider<T> implements Provider<T> {
        private final int id;

        SwitchingProvider(int id) {
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Only id 0 is defined; it maps to homeViewModel().
          switch (id) {
            case 0: // io.github.pv.onionchat.view.model.HomeViewModel
            return (T) ViewModelCImpl.this.homeViewModel();

            // Any other id throws AssertionError carrying that id.
            default: throw new AssertionError(id);
          }
        }
      }
    }
  }

  // Requires a non-null Service before build. A new builder is returned per
  // serviceComponentBuilder call.
  private final class ServiceCBuilder implements OnionChatApplication_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public OnionChatApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }
}
