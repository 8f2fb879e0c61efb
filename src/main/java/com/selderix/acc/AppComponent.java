/*
 * Wires the app's dependency graph as a chain of nested Hilt components, each built from its
 * parent through a builder. AppComponentBuilder yields AppComponentImpl, which holds the three
 * repository providers. Its retained-component builder needs a SavedStateHandleHolder, and the
 * retained component hands out activity-component builders that need an Activity. Each activity
 * component supplies the ViewModel key map plus a ViewModelComponentBuilder, which needs a
 * SavedStateHandle and a ViewModelLifecycle before it yields a component mapping ViewModel class
 * names to providers. Every component keeps a reference to AppComponentImpl, so all ViewModels
 * built under one root share its repository instances.
 */
package com.selderix.acc;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.selderix.acc.repository.PublicRepositoryImpl;
import com.selderix.acc.repository.UserRepositoryImpl;
import com.selderix.acc.repository.vm.ClashViewModel;
import com.selderix.acc.repository.vm.PublicSettingViewModel;
import com.selderix.acc.repository.vm.UserViewModel;
import com.selderix.acc.repository.vm.UserViewModelKey;
import com.selderix.acc.ui.MainActivity;
import com.selderix.acc.ui.MyCouponsActivity;
import com.selderix.acc.ui.SelectActivity;

import java.util.Collections;
import java.util.Map;

/**
 * Abstract, so it serves only as a namespace for builder() and the nested component classes.
 */
public abstract class AppComponent {

    /**
     * Passing null selects the AccessMarker overload, which just delegates to the no-argument
     * constructor; the same pattern is used by every builder below.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder(null);
    }

    /**
     * Root, application-wide component. Its constructor runs initialize(), so the repository
     * providers are in place before any child component can read them.
     */
    public static final class AppComponentImpl extends BaseApplicationComponent {
        /**
         * Raw AppSwitchingProvider for id 0: calling get() on it directly builds a new
         * ClashRepositoryImpl every time, unlike the cached clashRepository.
         */
        public Provider clashRepositoryProvider;

        /**
         * The ViewModel providers read clashRepository, publicRepository and userRepository. The
         * matching *Provider fields hold the AppSwitchingProvider passed to DoubleCheck.provider.
         */
        public Provider clashRepository;

        /**
         * Raw provider for id 1; ViewModels read the cached publicRepository instead.
         */
        public Provider publicRepositoryProvider;

        public Provider publicRepository;

        /**
         * Raw provider for id 2; UserViewModel reads the cached userRepository instead.
         */
        public Provider userRepositoryProvider;

        public Provider userRepository;

        /**
         * Self-reference handed to every child provider and builder. Field initializers run before
         * the constructor body, so it is already set when initialize() passes it on.
         */
        public final AppComponentImpl appComponentImpl = this;

        public AppComponentImpl() {
            initialize();
        }

        @Override
        public void injectApplication(MyApplication application) {
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // The null marker selects the delegating constructor. Each call returns a fresh
            // builder bound to this root, so every retained component built from it shares the
            // same repositories.
            return new ActivityRetainedComponentBuilder(appComponentImpl, null);
        }

        // The repositories are created once and then reused
        public final void initialize() {
            // DoubleCheck.provider wraps the switching provider so the first get() builds the
            // repository and later get() calls return that cached instance, with locking for
            // concurrent callers. The assignment inside the argument also keeps the raw provider
            // in clashRepositoryProvider.
            clashRepository = DoubleCheck.provider(clashRepositoryProvider = new AppSwitchingProvider(appComponentImpl, 0));
            publicRepository = DoubleCheck.provider(publicRepositoryProvider = new AppSwitchingProvider(appComponentImpl, 1));
            // Id 2 builds UserRepositoryImpl, which ViewModelSwitchingProvider later casts to
            // AccountRepository for UserViewModel.
            userRepository = DoubleCheck.provider(userRepositoryProvider = new AppSwitchingProvider(appComponentImpl, 2));
        }

        /**
         * One provider class serves all three repositories, choosing by id; ids 0 to 2 must stay
         * in step with the ids passed in initialize().
         */
        public static final class AppSwitchingProvider implements Provider {
            public final AppComponentImpl appComponentImpl;

            public final int id;

            public AppSwitchingProvider(AppComponentImpl appComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Each call constructs a new object; sharing comes only from the DoubleCheck
                // wrapper. For example, id 1 called directly returns a fresh PublicRepositoryImpl
                // every time.
                switch (id) {
                    case 0: // com.selderix.acc.repository.ClashRepository
                        return new com.selderix.acc.repository.ClashRepositoryImpl();
                    case 1: // com.selderix.acc.repository.PublicRepository
                        return new PublicRepositoryImpl();
                    case 2: // com.selderix.acc.repository.AccountRepository
                        return new UserRepositoryImpl();

                    default:
                        // Any id outside 0 to 2 fails fast, and the error carries the bad id.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Collects the SavedStateHandleHolder for one retained component; savedStateHandleHolder()
     * must be called before build(), or build() throws.
     */
    public static final class ActivityRetainedComponentBuilder
            implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        public SavedStateHandleHolder holder;

        public final AppComponentImpl appComponentImpl;

        public ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl, AccessMarker marker) {
            this(appComponentImpl);
        }

        @Override
        public BaseActivityRetained build() {
            // holder stays null until savedStateHandleHolder() has been called. It is passed to this check before the
            // component is built.
            Preconditions.checkBuilderRequirement(holder, SavedStateHandleHolder.class);
            // Each build() makes a new retained component that shares the same root component.
            return new ActivityRetainedComponentImpl(appComponentImpl, holder);
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            // checkNotNull throws NullPointerException on null, so a null holder is rejected here
            // rather than later in build(). Returning this lets the setter chain into build().
            this.holder = Preconditions.checkNotNull(holder);
            return this;
        }

        public ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Component tied to an activity's retained lifetime: it holds one cached lifecycle object and
     * hands out activity-component builders.
     */
    public static final class ActivityRetainedComponentImpl
            extends BaseActivityRetained {
        public Provider activityRetainedLifecycleProvider;

        /**
         * Set by its field initializer before the constructor body runs, so initialize() can
         * already pass it to the switching provider.
         */
        public final ActivityRetainedComponentImpl activityRetainedCImpl = this;

        public final AppComponentImpl appComponentImpl;

        public ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl,
                                             SavedStateHandleHolder holderParam) {
            this.appComponentImpl = appComponentImpl;
            initialize(holderParam);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The cast relies on ActivityRetainedSwitchingProvider id 0 returning an ActivityRetainedLifecycle.
            return ((ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get());
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Every activity component built from the returned builder shares this retained
            // component and the root.
            return new ActivityComponentBuilder(appComponentImpl, activityRetainedCImpl, null);
        }

        public final void initialize(SavedStateHandleHolder holderParam) {
            // DoubleCheck keeps the lifecycle to one instance per retained component, so repeated
            // getActivityRetainedLifecycle() calls return the same object.
            this.activityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider(appComponentImpl, activityRetainedCImpl, 0));
        }

        /**
         * Knows only id 0; any other id throws AssertionError.
         */
        public static final class ActivityRetainedSwitchingProvider implements Provider {
            public final AppComponentImpl appComponentImpl;

            public final ActivityRetainedComponentImpl activityRetainedCImpl;

            public final int id;

            public ActivityRetainedSwitchingProvider(AppComponentImpl appComponentImpl,
                                                     ActivityRetainedComponentImpl activityRetainedCImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                switch (id) {
                    case 0:
                        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Collects the Activity for one activity component; activity() must be called before build().
     */
    public static final class ActivityComponentBuilder
            implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        public Activity activity;

        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedCImpl;

        public ActivityComponentBuilder(AppComponentImpl appComponentImpl,
                                        ActivityRetainedComponentImpl activityRetainedCImpl, AccessMarker marker) {
            this(appComponentImpl, activityRetainedCImpl);
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            // A null activity is rejected at once with a NullPointerException rather than later in
            // build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public BaseActivity build() {
            // activity stays null until activity() has been called. It is checked here before the
            // component is built.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(appComponentImpl, activityRetainedCImpl, activity);
        }

        public ActivityComponentBuilder(AppComponentImpl appComponentImpl,
                                        ActivityRetainedComponentImpl activityRetainedCImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * Per-activity component: it is the injector for the three activities and builds the factory
     * wiring that creates ViewModels.
     */
    public static final class ActivityComponentImpl
            extends BaseActivity {
        public final ActivityComponentImpl activityCImpl = this;

        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedCImpl;

        public ActivityComponentImpl(AppComponentImpl appComponentImpl,
                                     ActivityRetainedComponentImpl activityRetainedCImpl, Activity activityParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // getViewModelKeys() runs on each call, so the key map is rebuilt every time. The new
            // ViewModelComponentBuilder still needs savedStateHandle and viewModelLifecycle set
            // before its build() succeeds.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(appComponentImpl, activityRetainedCImpl, null));
        }

        @Override
        public void injectMyCouponsActivity(MyCouponsActivity myCouponsActivity) {
        }

        @Override
        public void injectSelectActivity(SelectActivity selectActivity) {
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
        }

        /**
         * The size hint 4 matches the four entries. Adding a ViewModel needs an entry here, one in
         * ViewModelComponentImpl.getHiltViewModelMap() and a case in ViewModelSwitchingProvider. Keys are the
         * key constants, and values come from each flag class's provide() when this method
         * runs.
         */
        public Map getViewModelKeys() {
            // LazyClassKeyMap.of wraps the string-keyed map so entries can be looked up by class
            // through their name strings.
            return LazyClassKeyMap.of(MapBuilder.<String, Boolean>newMapBuilder(4)
                    .put(com.selderix.acc.repository.vm.ClashViewModelKey.clashViewModelKey, com.selderix.acc.repository.vm.ClashViewModelKeyModule.provide())
                    .put(com.selderix.acc.vm.PositionViewModelKey.positionViewModelKey, com.selderix.acc.vm.PositionViewModelKeyModule.provide())
                    .put(com.selderix.acc.repository.vm.PublicSettingViewModelKey.publicSettingViewModelKey, com.selderix.acc.repository.vm.PublicSettingViewModelKeyModule.provide())
                    .put(UserViewModelKey.userViewModelKey, com.selderix.acc.repository.vm.UserViewModelKeyModule.provide()).build());
        }
    }

    /**
     * Collects the two inputs for one ViewModel component; both setters must run, in either order,
     * before build().
     */
    public static final class ViewModelComponentBuilder
            implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        public SavedStateHandle savedStateHandle;

        public ViewModelLifecycle viewModelLifecycle;

        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedCImpl;

        public ViewModelComponentBuilder(AppComponentImpl appComponentImpl,
                                         ActivityRetainedComponentImpl activityRetainedCImpl, AccessMarker marker) {
            this(appComponentImpl, activityRetainedCImpl);
        }

        @Override
        public BaseViewModelComponent build() {
            // Each field stays null until its setter runs: savedStateHandle() sets savedStateHandle and viewModelLifecycle()
            // sets viewModelLifecycle. Both are checked before the component is built.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(appComponentImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            // A null value is rejected at once; a value never set is caught later by build().
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        public ViewModelComponentBuilder(AppComponentImpl appComponentImpl,
                                         ActivityRetainedComponentImpl activityRetainedCImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * Component for one ViewModel creation scope. Its providers are not DoubleCheck-wrapped, so
     * each get() builds a new ViewModel, while the repositories handed in come from the root's
     * cached providers.
     */
    public static final class ViewModelComponentImpl
            extends BaseViewModelComponent {
        public Provider clashViewModelProvider;

        public Provider positionViewModelProvider;

        public Provider publicSettingViewModelProvider;

        public Provider userViewModelProvider;

        /**
         * Initialized before the constructor body runs, so initialize() can hand it to each
         * provider.
         */
        public final ViewModelComponentImpl viewModelCImpl = this;

        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedCImpl;

        public ViewModelComponentImpl(AppComponentImpl appComponentImpl,
                                      ActivityRetainedComponentImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
                                      ViewModelLifecycle viewModelLifecycleParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            initialize(savedStateHandleParam, viewModelLifecycleParam);
        }

        @Override
        public Map getHiltViewModelMap() {
            // Keys are the class-name strings from the *Name constants, each mapped to its
            // provider. The map itself is built anew on every call, but the providers in it are
            // the ones created in initialize().
            return LazyClassKeyMap.of(MapBuilder.<String, javax.inject.Provider<androidx.lifecycle.ViewModel>>newMapBuilder(4)
                    .put(com.selderix.acc.repository.vm.ClashViewModelName.clashViewModelClassName, clashViewModelProvider)
                    .put(com.selderix.acc.vm.PositionViewModelName.positionViewModelClassName, positionViewModelProvider)
                    .put(com.selderix.acc.repository.vm.PublicSettingViewModelName.publicSettingViewModelClassName, publicSettingViewModelProvider)
                    .put(com.selderix.acc.repository.vm.UserViewModelName.userViewModelClassName, userViewModelProvider).build());
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            // No assisted factories are registered, so any lookup in this map finds nothing.
            return Collections.emptyMap();
        }

        public final void initialize(SavedStateHandle savedStateHandleParam,
                                     ViewModelLifecycle viewModelLifecycleParam) {
            // Ids 0 to 3 here must match the cases in ViewModelSwitchingProvider.get and the
            // entries in getHiltViewModelMap().
            this.clashViewModelProvider = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 0);
            this.positionViewModelProvider = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 1);
            this.publicSettingViewModelProvider = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 2);
            this.userViewModelProvider = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 3);
        }

        /**
         * One provider class serves all four ViewModels, choosing by id.
         */
        public static final class ViewModelSwitchingProvider implements Provider {
            public final AppComponentImpl appComponentImpl;

            public final ActivityRetainedComponentImpl activityRetainedCImpl;

            public final ViewModelComponentImpl viewModelCImpl;

            public final int id;

            public ViewModelSwitchingProvider(AppComponentImpl appComponentImpl,
                                              ActivityRetainedComponentImpl activityRetainedCImpl,
                                              ViewModelComponentImpl viewModelCImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Example: two get() calls with id 0 give two distinct ClashViewModel objects,
                // both holding the same ClashRepositoryImpl, because clashRepository is the
                // DoubleCheck-wrapped provider.
                switch (id) {
                    case 0: // com.selderix.acc.repository.vm.ClashViewModel
                        return new ClashViewModel((com.selderix.acc.repository.ClashRepository) appComponentImpl.clashRepository.get());
                    case 1: // com.selderix.acc.vm.PositionViewModel
                        // PositionViewModel is built with no repository.
                        return new com.selderix.acc.vm.PositionViewModel();
                    case 2: // com.selderix.acc.repository.vm.PublicSettingViewModel
                        return new PublicSettingViewModel((com.selderix.acc.repository.PublicRepository) appComponentImpl.publicRepository.get());
                    case 3: // com.selderix.acc.repository.vm.UserViewModel
                        return new UserViewModel((com.selderix.acc.repository.AccountRepository) appComponentImpl.userRepository.get());

                    default:
                        // Ids outside 0 to 3 throw, and the error carries the bad id.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Builds the root component. It keeps no state, so each build() creates a separate
     * AppComponentImpl with its own repository instances.
     */
    public static final class AppComponentBuilder {
        public AppComponentBuilder(AccessMarker marker) {
            this();
        }

        public AppComponentBuilder applicationModule(ApplicationContextModule applicationModule) {
            // A null module throws NullPointerException; otherwise this returns the builder for
            // chaining.
            Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public BaseApplicationComponent build() {
            return new AppComponentImpl();
        }

        public AppComponentBuilder() {
        }
    }
}
