/*
 * Returns creation extras from the optional producer, falling back to the activity's default
 * extras when the producer is null.
 */
package com.selderix.acc.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class InlinedViewModelsExtrasB(private val extrasProducer: Function0<CreationExtras>?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
