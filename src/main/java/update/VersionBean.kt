package update

/**
 * Every field is nullable with a default, and forceUpdate starts false but may be set to null.
 */
data class VersionBean(
    var version: String? = null,
    var url: String? = null,
    var content: String? = null,
    var forceUpdate: Boolean? = false
)
