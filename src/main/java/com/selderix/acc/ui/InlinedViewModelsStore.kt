/*
 * Supplies the activity's ViewModelStore, read anew from the activity on every invoke call.
 */
package com.selderix.acc.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class InlinedViewModelsStore(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
