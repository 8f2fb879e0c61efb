/*
 * Collects ViewModel classes with the lambdas that create them and packs the list into an
 * InitializerFactory. The array is copied at build, so later additions do not affect a factory
 * already built.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class InitializerBuilder {
  val initializers: MutableList<Initializer> = ArrayList()

  fun addInitializer(clazz: KClass<out ViewModel>, initializer: CreationExtras.() -> Any) {
    initializers += Initializer(clazz.java, initializer)
  }

  fun build(): ViewModelProvider.Factory = InitializerFactory(*(initializers.toTypedArray()))
}
