package com.selderix.acc;

/**
 * Base of the application-wide component
 */
public abstract class BaseApplicationComponent implements ApplicationInjector, dagger.hilt.android.internal.managers.b_2.b_3, h7.a_2 {

}
