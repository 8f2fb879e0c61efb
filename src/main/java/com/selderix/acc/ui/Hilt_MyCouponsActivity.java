/*
 * Hilt base for MyCouponsActivity. It injects MyCouponsActivity once through
 * MyCouponsActivityInjector when a context becomes available, building the
 * ActivityComponentManager lazily and only once. onCreate fetches the SavedStateHandleHolder after
 * the superclass runs, and onDestroy clears it. The default ViewModel factory is routed through
 * Hilt.
 */
package com.selderix.acc.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MyCouponsActivity extends BaseVPNActivity implements GeneratedComponentManager {
   /**
    * Volatile, so the unlocked null check in componentManager never sees a half-built manager.
    */
   public volatile ActivityComponentManager generatedComponentManager;
   public final Object componentManagerLock = new Object();
   public SavedStateHandleHolder activityComponentManager;
   public boolean injected = false;

   public Hilt_MyCouponsActivity() {
      // The context listener is attached here so injection is ready before the activity gets a
      // context.
      this.addContextListener();
   }

   public void inject_MyCouponsActivity() {
      // The guard keeps injection to one run per activity instance.
      if(!this.injected) {
         this.injected = true;
         ((MyCouponsActivityInjector) this.generatedComponent()).injectMyCouponsActivity((MyCouponsActivity) UnsafeCasts.unsafeCast(this));
      }

   }

   private void addContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener()    {
         @Override
         public void onContextAvailable(Context context) {
            // Injection happens on context arrival, which is earlier than onCreate.
            Hilt_MyCouponsActivity.this.inject_MyCouponsActivity();
         }
      });
   }

   private void injectOnCreate() {
      this.activityComponentManager = this.componentManager().getSavedStateHandleHolder();
      // An invalid holder receives the default ViewModel creation extras.
      if(this.activityComponentManager.isInvalid()) {
         this.activityComponentManager.setExtras(this.getDefaultViewModelCreationExtras());
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   public final ActivityComponentManager componentManager() {
      // Double-checked locking ensures a single manager, and calls after creation skip the lock.
      if(this.generatedComponentManager == null) {
         synchronized(this.componentManagerLock) {
            if(this.generatedComponentManager == null) {
               this.generatedComponentManager = this.createComponentManager();
            }
         }
      }

      return this.generatedComponentManager;
   }

   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The superclass factory serves as the fallback that Hilt wraps.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The superclass runs first; the holder is fetched afterwards.
      super.onCreate(savedInstanceState);
      this.injectOnCreate();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Skips clearing when no holder was ever stored.
      if(this.activityComponentManager != null) {
         SavedStateHandleHolder holder = this.activityComponentManager;
         holder.clear();
      }

   }
}
