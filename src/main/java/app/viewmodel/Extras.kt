package app.viewmodel

/**
 * Extras passed to [Initializer]s by [InitializerFactory].
 * Values are stored under [Key]s.
 */
abstract class Extras {
  /**
   * Method returns any value stored under some [key]
   */
  abstract operator fun get(key: Key): Any?

  /**
   * Keyed values can be stored here
   */
  val values: MutableMap<Key, Any?> = mutableMapOf()

  /**
   * Simple default implementation that always returns null for given [get]s
   */
  object EmptyExtras : Extras() {
    override fun get(key: Key): Any? = null
  }

  /**
   * Marker interface; any implementation can serve as a key in values.
   */
  interface Key
}
