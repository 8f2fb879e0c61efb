/*
 * Yields the producer's CreationExtras, or the activity's default creation extras when no producer
 * is given.
 */
package com.selderix.acc.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class InlinedViewModelsExtras(private val extrasProducer: Function0<CreationExtras>?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
