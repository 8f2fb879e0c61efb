package com.selderix.acc;

import com.selderix.acc.ui.MainActivityInjector;
import com.selderix.acc.ui.MyCouponsActivityInjector;
import com.selderix.acc.ui.SelectActivityInjector;

/**
 * Base of the activity component that injects the app's activities
 */

public abstract class BaseActivity implements MainActivityInjector, MyCouponsActivityInjector, SelectActivityInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.internal.GeneratedComponent {


}
