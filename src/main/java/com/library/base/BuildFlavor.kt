/*
 * Constant switches: each function always returns the same value, so every check of a flavor takes
 * the same branch in this build.
 */
package com.library.base

/**
 * The flavor switches of this build. Each answers for the one build made here; the README says
 * what each flag does and why it is set this way.
 */
object BuildFlavor {
    fun isGooglePlayFlavor(): Boolean = false

    fun isFullFlavor(): Boolean = false

    fun isNewSubscribeMode(): Boolean = true

    fun isShowNavigation(): Boolean = true

    fun isPhase01Version(): Boolean = false

    fun isSpecialFlavor(): Boolean = false

    fun isUpdateCheckEnabled(): Boolean = true

    fun isAppsFlyerEnabled(): Boolean = false

    fun isAnalyticsEnabled(): Boolean = false
}
