package model

/** Window insets and content insets (px) of a design screen. */
class DesignStateModel(
    val top: Int = 0,
    val bottom: Int = 0,
    val start: Int = 0,
    val end: Int = 0,
    val contentInsetVertical: Int = 0,
    val contentInsetHorizontal: Int = 0,
    val appBarHeight: Int = 0,
    val contentInsetFrontColor: Int = 0,
)
