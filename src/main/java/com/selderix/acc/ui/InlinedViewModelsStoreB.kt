/*
 * Returns the activity's own ViewModelStore each time it is invoked, without caching it.
 */
package com.selderix.acc.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class InlinedViewModelsStoreB(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
