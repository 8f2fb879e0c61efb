package app.viewmodel

import androidx.lifecycle.p0_2
import androidx.lifecycle.s0
import androidx.lifecycle.t0_2

class InitializerFactory(vararg val initializers: Initializer) : s0.b_2 {
  override fun <T : p0_2> a(modelClass: Class<T>) = t0_2.a(this, modelClass)

  override fun <T : p0_2> b(modelClass: Class<T>, extras: Extras): T {
    var viewModel: T? = null

    // The loop never breaks, so when several initializers share a class, the last one registered
    // wins.
    for (initializer in initializers) {
      if (initializer.clazz == modelClass) {
        viewModel = initializer.initializer(extras) as? T
      }
    }

    viewModel ?: throw IllegalArgumentException("No initializer set for given class " + modelClass.name)

    return viewModel
  }
}
