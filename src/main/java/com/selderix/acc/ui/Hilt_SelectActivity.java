/*
 * Hilt base for SelectActivity. When a context becomes available, it injects SelectActivity once
 * through SelectActivityInjector. The ActivityComponentManager is built lazily under a lock, and
 * the SavedStateHandleHolder is taken in onCreate and cleared in onDestroy. The default ViewModel
 * factory goes through Hilt.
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

public abstract class Hilt_SelectActivity extends BaseVPNActivity implements GeneratedComponentManager {
   /**
    * Volatile, so double-checked locking publishes the manager to other threads safely.
    */
   public volatile ActivityComponentManager generatedComponentManager;
   public final Object componentManagerLock = new Object();
   public SavedStateHandleHolder activityComponentManager;
   public boolean injected = false;

   public Hilt_SelectActivity() {
      // Attaching the listener in the constructor lets injection run as soon as a context exists.
      this.addContextListener();
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   public final ActivityComponentManager componentManager() {
      // Only the first caller enters the lock and builds the manager, and a second check inside
      // avoids building twice.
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
      // Hilt wraps the superclass factory, which it falls back on.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   private void injectOnCreate() {
      this.activityComponentManager = this.componentManager().getSavedStateHandleHolder();
      // An invalid holder is filled with the default ViewModel creation extras.
      if(this.activityComponentManager.isInvalid()) {
         this.activityComponentManager.setExtras(this.getDefaultViewModelCreationExtras());
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The superclass runs before the holder is fetched.
      super.onCreate(savedInstanceState);
      this.injectOnCreate();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Nothing is cleared when injectOnCreate never stored a holder.
      if(this.activityComponentManager != null) {
         SavedStateHandleHolder holder = this.activityComponentManager;
         holder.clear();
      }

   }

   private void addContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener()    {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_SelectActivity.this.inject();
         }
      });
   }

   public void inject() {
      // The flag keeps injection to a single run even if the callback repeats.
      if(!this.injected) {
         this.injected = true;
         ((SelectActivityInjector) this.generatedComponent()).injectSelectActivity((SelectActivity) UnsafeCasts.unsafeCast(this));
      }

   }

}
