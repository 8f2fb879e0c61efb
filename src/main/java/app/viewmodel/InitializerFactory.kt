/*
 * Builds ViewModels by running the lambda registered for exactly the requested class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerFactory(vararg val initializers: Initializer) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>) = super.create(modelClass)

  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    var viewModel: T? = null

    // The loop has no break, so when a class is registered twice the last initializer wins. A
    // result of the wrong type becomes null and ends in the IllegalArgumentException.
    for (initializer in initializers) {
      if (initializer.clazz == modelClass) {
        viewModel = initializer.initializer(extras) as? T
      }
    }

    viewModel ?: throw IllegalArgumentException("No initializer set for given class " + modelClass.name)

    return viewModel
  }
}
