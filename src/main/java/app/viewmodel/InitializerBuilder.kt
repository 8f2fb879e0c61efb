package app.viewmodel

import androidx.lifecycle.p0_2
import androidx.lifecycle.s0
import kotlin.reflect.KClass

class InitializerBuilder {
  val initializers: MutableList<Initializer> = ArrayList()

  fun addInitializer(clazz: KClass<out p0_2>, initializer: Extras.() -> Any) {
    initializers += Initializer(clazz.java, initializer)
  }

  /**
   * The factory gets its own array, so initializers added after build() don't reach it.
   */
  fun build(): s0.b_2 = InitializerFactory(*(initializers.toTypedArray()))
}
