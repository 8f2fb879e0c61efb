package com.selderix.acc;

/**
 * Base of the application-wide component
 */
public abstract class BaseApplicationComponent implements ApplicationInjector, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {

}
