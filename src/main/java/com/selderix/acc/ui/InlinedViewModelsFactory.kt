/*
 * Supplies the activity's default ViewModelProvider.Factory, read from the activity at each invoke
 * rather than captured at construction.
 */
package com.selderix.acc.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class InlinedViewModelsFactory(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
