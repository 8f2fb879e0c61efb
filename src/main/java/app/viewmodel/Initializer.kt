package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

/** One view model class and how InitializerFactory creates it from the creation extras. */
class Initializer(val clazz: Class<*>, val initializer: CreationExtras.() -> Any)
