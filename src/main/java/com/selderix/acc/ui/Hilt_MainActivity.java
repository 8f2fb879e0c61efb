/*
 * Hilt base for MainActivity. It lazily builds one ActivityComponentManager per activity and
 * injects MainActivity once through MainActivityInjector as soon as a context is available. It
 * also binds the SavedStateHandleHolder in onCreate and clears it in onDestroy, and it routes the
 * default ViewModel factory through Hilt.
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

public abstract class Hilt_MainActivity extends BaseVPNActivity implements GeneratedComponentManager {
   /**
    * Volatile, so a thread that sees it non-null in the unlocked check also sees a fully built
    * manager.
    */
   public volatile ActivityComponentManager generatedComponentManager;
   public final Object componentManagerLock = new Object();
   public SavedStateHandleHolder activityComponentManager;
   public boolean injected = false;

   public Hilt_MainActivity() {
      // Registered in the constructor so the listener is in place before any context is attached.
      this.addContextListener();
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   public final ActivityComponentManager componentManager() {
      // Double-checked locking: only the first caller builds the manager, and later calls skip the
      // lock.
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

   public final void injectOnCreate() {
      // Runs after super.onCreate, so the component manager can be built against a created
      // activity.
      this.activityComponentManager = this.componentManager().getSavedStateHandleHolder();
      // An invalid holder is given the activity's default ViewModel creation extras.
      if(this.activityComponentManager.isInvalid()) {
         this.activityComponentManager.setExtras(this.getDefaultViewModelCreationExtras());
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass factory so ViewModels can be supplied by Hilt, with the plain factory
      // as fallback.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.injectOnCreate();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Covers the case where injectOnCreate never stored a holder.
      if(this.activityComponentManager != null) {
         SavedStateHandleHolder holder = this.activityComponentManager;
         holder.clear();
      }

   }

   public final void addContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener()    {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_MainActivity.this.inject();
         }
      });
   }

   public void inject() {
      // The flag makes injection run once even if the context callback fires again.
      if(!this.injected) {
         this.injected = true;
         ((MainActivityInjector) this.generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
      }

   }

}
