package com.selderix.acc;

import com.selderix.acc.ui.MainActivityInjector;
import com.selderix.acc.ui.MyCouponsActivityInjector;
import com.selderix.acc.ui.SelectActivityInjector;

/**
 * Base of the activity component that injects the app's activities
 */

public abstract class BaseActivity implements MainActivityInjector, MyCouponsActivityInjector, SelectActivityInjector, c7.a_2, f7.a_2.a_3, h7.a_2 {


}
