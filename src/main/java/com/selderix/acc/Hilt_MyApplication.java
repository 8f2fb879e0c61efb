/*
 * Application base that owns the dependency component. Its ApplicationComponentManager calls the
 * supplier, which builds the component from AppComponent with this application in
 * ApplicationContextModule, and generatedComponent returns it. hiltInternalInject casts that
 * component to ApplicationInjector and injects the application as MyApplication.
 */
package com.selderix.acc;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt wiring for MyApplication: the application component is built from AppComponent on first
 * use, and the application is injected once before its own onCreate runs.
 */
public abstract class Hilt_MyApplication extends Application implements GeneratedComponentManagerHolder {
   public boolean injected = false;

   public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
         return AppComponent.builder().applicationModule(new ApplicationContextModule(Hilt_MyApplication.this)).build();
      }
   });

   @Override
   public final ApplicationComponentManager componentManager() {
      return this.componentManager;
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public void onCreate() {
      this.hiltInternalInject();
      // MyApplication's onCreate reaches this through its super call, so its injected fields are
      // set once that call returns.
      super.onCreate();
   }

   public void hiltInternalInject() {
      // The flag keeps injection to a single run.
      if(!this.injected) {
         // The flag is set before injecting, so a nested call during injection does not inject
         // again.
         this.injected = true;
         ((ApplicationInjector) this.generatedComponent()).injectApplication((MyApplication) UnsafeCasts.unsafeCast(this));
      }
   }
}
