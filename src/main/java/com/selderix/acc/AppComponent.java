package com.selderix.acc;

import android.app.Activity;

import androidx.lifecycle.k0_2;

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

public abstract class AppComponent {

    /**
     * Every call returns a new builder. The null argument only selects the constructor that
     * forwards to the no-argument one.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder(null);
    }

    /**
     * The application-wide component. Each instance sets up its own repository providers in
     * initialize().
     */
    public static final class AppComponentImpl extends BaseApplicationComponent {
        public dagger.internal.f_2 clashRepositoryProvider;

        /**
         * The ViewModel providers read clashRepository, publicRepository and userRepository. The
         * matching *Provider fields hold the AppSwitchingProvider passed to b_2.b.
         */
        public dagger.internal.f_2 clashRepository;

        public dagger.internal.f_2 publicRepositoryProvider;

        public dagger.internal.f_2 publicRepository;

        public dagger.internal.f_2 userRepositoryProvider;

        public dagger.internal.f_2 userRepository;

        /**
         * A self reference handed to every nested provider and builder so they can reach the
         * repository fields.
         */
        public final AppComponentImpl appComponentImpl = this;

        /**
         * initialize runs here, so the repository fields are set before any ViewModel provider can
         * read them.
         */
        public AppComponentImpl() {
            initialize();
        }

        @Override
        public void injectApplication(MyApplication application) {
        }

        @Override
        public e7.b_2 b() {
            return new ActivityRetainedComponentBuilder(appComponentImpl, null);
        }

        // The repositories are created once and then reused
        public final void initialize() {
            // Each id must match a case in AppSwitchingProvider.get: 0 clash, 1 public, 2 user.
            clashRepository = dagger.internal.b_2.b(clashRepositoryProvider = new AppSwitchingProvider(appComponentImpl, 0));
            publicRepository = dagger.internal.b_2.b(publicRepositoryProvider = new AppSwitchingProvider(appComponentImpl, 1));
            userRepository = dagger.internal.b_2.b(userRepositoryProvider = new AppSwitchingProvider(appComponentImpl, 2));
        }

        /**
         * One provider class serves all three repositories, and id picks which one get() builds.
         */
        public static final class AppSwitchingProvider implements dagger.internal.f_2 {
            public final AppComponentImpl appComponentImpl;

            public final int id;

            public AppSwitchingProvider(AppComponentImpl appComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Every call constructs a new object. The interface named in each case comment is
                // the type the ViewModel providers cast the result to.
                switch (id) {
                    case 0: // com.selderix.acc.repository.ClashRepository
                        return new com.selderix.acc.repository.ClashRepositoryImpl();
                    case 1: // com.selderix.acc.repository.ModeRepository
                        return new PublicRepositoryImpl();
                    case 2: // com.selderix.acc.repository.AccountRepository
                        return new UserRepositoryImpl();

                    default:
                        // An id outside 0..2 means initialize and this switch no longer agree.
                        throw new AssertionError(id);
                }
            }
        }
    }

    public static final class ActivityRetainedComponentBuilder
            implements e7.b_2 {
        public dagger.hilt.android.internal.managers.f_2 holder;

        public final AppComponentImpl appComponentImpl;

        public ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl, AccessMarker marker) {
            this(appComponentImpl);
        }

        @Override
        public BaseActivityRetained build() {
            // holder stays null until a() has been called. It is passed to this check before the
            // component is built.
            dagger.internal.e_2.a(holder, dagger.hilt.android.internal.managers.f_2.class);
            return new ActivityRetainedComponentImpl(appComponentImpl, holder);
        }

        @Override
        public ActivityRetainedComponentBuilder a(dagger.hilt.android.internal.managers.f_2 holder) {
            this.holder = (dagger.hilt.android.internal.managers.f_2) dagger.internal.e_2.b(holder);
            return this;
        }

        /**
         * This constructor does the work. The marker overload only forwards here.
         */
        public ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * The activity-retained component. It keeps the app component so that its view-model builders
     * can reach the repositories.
     */
    public static final class ActivityRetainedComponentImpl
            extends BaseActivityRetained {
        public dagger.internal.f_2 activityRetainedLifecycleProvider;

        public final ActivityRetainedComponentImpl activityRetainedCImpl = this;

        public final AppComponentImpl appComponentImpl;

        public ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl,
                                             dagger.hilt.android.internal.managers.f_2 holderParam) {
            this.appComponentImpl = appComponentImpl;
            initialize(holderParam);
        }

        @Override
        public b7.a_2 a() {
            // The cast relies on ActivityRetainedSwitchingProvider id 0 returning a b7.a_2.
            return ((b7.a_2) activityRetainedLifecycleProvider.get());
        }

        @Override
        public e7.a_2 b() {
            return new ActivityComponentBuilder(appComponentImpl, activityRetainedCImpl, null);
        }

        public final void initialize(dagger.hilt.android.internal.managers.f_2 holderParam) {
            // ActivityRetainedSwitchingProvider has a case only for id 0.
            this.activityRetainedLifecycleProvider = dagger.internal.b_2.b(new ActivityRetainedSwitchingProvider(appComponentImpl, activityRetainedCImpl, 0));
        }

        public static final class ActivityRetainedSwitchingProvider implements dagger.internal.f_2 {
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
                        return dagger.hilt.android.internal.managers.c_2.a();

                    default:
                        // Any id other than 0 has no matching binding.
                        throw new AssertionError(id);
                }
            }
        }
    }

    public static final class ActivityComponentBuilder
            implements e7.a_2 {
        public Activity activity;

        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedCImpl;

        public ActivityComponentBuilder(AppComponentImpl appComponentImpl,
                                        ActivityRetainedComponentImpl activityRetainedCImpl, AccessMarker marker) {
            this(appComponentImpl, activityRetainedCImpl);
        }

        @Override
        public ActivityComponentBuilder a(Activity activity) {
            this.activity = (Activity) dagger.internal.e_2.b(activity);
            return this;
        }

        @Override
        public BaseActivity build() {
            // activity stays null until a() has been called. It is checked here before the
            // component is built.
            dagger.internal.e_2.a(activity, Activity.class);
            return new ActivityComponentImpl(appComponentImpl, activityRetainedCImpl, activity);
        }

        public ActivityComponentBuilder(AppComponentImpl appComponentImpl,
                                        ActivityRetainedComponentImpl activityRetainedCImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * Keeps both parent components so that its view-model builders reach the app-wide
     * repositories.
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
        public f7.a_2.b_2 a() {
            // Each call creates a new ViewModelComponentBuilder and pairs it with a freshly built
            // key map.
            return f7.b_2.a(getViewModelKeys(), new ViewModelComponentBuilder(appComponentImpl, activityRetainedCImpl, null));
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
         * ViewModelComponentImpl.a() and a case in ViewModelSwitchingProvider. Keys are the
         * className constants, and values come from each flag class's isEnabled() when this method
         * runs.
         */
        public Map getViewModelKeys() {
            return dagger.internal.c_2.a(dagger.internal.d_2.b(4)
                    .c(com.selderix.acc.repository.vm.ClashViewModelKey.className, com.selderix.acc.repository.vm.TrafficFlags.isEnabled())
                    .c(com.selderix.acc.vm.PositionViewModelKey.className, com.selderix.acc.vm.ProfileViewModelFactory.isEnabled())
                    .c(com.selderix.acc.repository.vm.PublicSettingViewModelKey.className, com.selderix.acc.repository.vm.ServiceFlags.isEnabled())
                    .c(UserViewModelKey.className, com.selderix.acc.repository.vm.SettingFlags.isEnabled()).a());
        }
    }

    public static final class ViewModelComponentBuilder
            implements e7.c_2 {
        public k0_2 savedStateHandleHolder;

        public b7.c_2 viewModelLifecycle;

        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedCImpl;

        public ViewModelComponentBuilder(AppComponentImpl appComponentImpl,
                                         ActivityRetainedComponentImpl activityRetainedCImpl, AccessMarker marker) {
            this(appComponentImpl, activityRetainedCImpl);
        }

        @Override
        public BaseViewModelComponent build() {
            // Each field stays null until its setter runs: b() sets savedStateHandleHolder and a()
            // sets viewModelLifecycle. Both are checked before the component is built.
            dagger.internal.e_2.a(savedStateHandleHolder, k0_2.class);
            dagger.internal.e_2.a(viewModelLifecycle, b7.c_2.class);
            return new ViewModelComponentImpl(appComponentImpl, activityRetainedCImpl, savedStateHandleHolder, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder b(k0_2 savedStateHandleHolder) {
            this.savedStateHandleHolder = (k0_2) dagger.internal.e_2.b(savedStateHandleHolder);
            return this;
        }

        @Override
        public ViewModelComponentBuilder a(b7.c_2 viewModelLifecycle) {
            this.viewModelLifecycle = (b7.c_2) dagger.internal.e_2.b(viewModelLifecycle);
            return this;
        }

        public ViewModelComponentBuilder(AppComponentImpl appComponentImpl,
                                         ActivityRetainedComponentImpl activityRetainedCImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * A new instance is made per build(). Its providers are not wrapped, so each get() constructs
     * a new ViewModel. The repositories come from the app component's shared fields.
     */
    public static final class ViewModelComponentImpl
            extends BaseViewModelComponent {
        public dagger.internal.f_2 clashViewModelProvider;

        public dagger.internal.f_2 helperViewModelProvider;

        public dagger.internal.f_2 publicSettingViewModelProvider;

        public dagger.internal.f_2 userViewModelProvider;

        public final ViewModelComponentImpl viewModelCImpl = this;

        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedCImpl;

        public ViewModelComponentImpl(AppComponentImpl appComponentImpl,
                                      ActivityRetainedComponentImpl activityRetainedCImpl, k0_2 savedStateHandleHolderParam,
                                      b7.c_2 viewModelLifecycleParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            initialize(savedStateHandleHolderParam, viewModelLifecycleParam);
        }

        @Override
        public Map a() {
            // Uses the same four keys, in the same order, as getViewModelKeys. Each key maps to
            // the provider whose id builds that ViewModel.
            return dagger.internal.c_2.a(dagger.internal.d_2.b(4)
                    .c(com.selderix.acc.repository.vm.ClashViewModelBindsKey.className, clashViewModelProvider)
                    .c(com.selderix.acc.vm.PositionViewModelBindsKey.className, helperViewModelProvider)
                    .c(com.selderix.acc.repository.vm.PublicSettingViewModelBindsKey.className, publicSettingViewModelProvider)
                    .c(com.selderix.acc.repository.vm.UserViewModelBindsKey.className, userViewModelProvider).a());
        }

        @Override
        public Map b() {
            // Always returns an empty map.
            return Collections.emptyMap();
        }

        public final void initialize(k0_2 savedStateHandleHolderParam,
                                     b7.c_2 viewModelLifecycleParam) {
            // Ids 0 to 3 here must match the cases in ViewModelSwitchingProvider.get and the
            // entries in a().
            this.clashViewModelProvider = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 0);
            this.helperViewModelProvider = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 1);
            this.publicSettingViewModelProvider = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 2);
            this.userViewModelProvider = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 3);
        }

        public static final class ViewModelSwitchingProvider implements dagger.internal.f_2 {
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
                switch (id) {
                    case 0: // com.selderix.acc.repository.vm.ClashViewModel
                        // Relies on clashRepository yielding the object from AppSwitchingProvider
                        // id 0. Any other type fails this cast with a ClassCastException.
                        return new ClashViewModel((com.selderix.acc.repository.ClashRepository) appComponentImpl.clashRepository.get());
                    case 1: // com.selderix.acc.vm.PositionViewModel
                        // This is the only ViewModel built without a repository.
                        return new com.selderix.acc.vm.PositionViewModel();
                    case 2: // com.selderix.acc.repository.vm.PublicSettingViewModel
                        return new PublicSettingViewModel((com.selderix.acc.repository.ModeRepository) appComponentImpl.publicRepository.get());
                    case 3: // com.selderix.acc.repository.vm.UserViewModel
                        return new UserViewModel((com.selderix.acc.repository.AccountRepository) appComponentImpl.userRepository.get());

                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    public static final class AppComponentBuilder {
        public AppComponentBuilder(AccessMarker marker) {
            this();
        }

        public AppComponentBuilder applicationModule(g7.a_2 applicationModule) {
            dagger.internal.e_2.b(applicationModule);
            return this;
        }

        /**
         * Each call returns a new component with its own repository providers.
         */
        public BaseApplicationComponent build2() {
            return new AppComponentImpl();
        }

        public AppComponentBuilder() {
        }
    }
}
