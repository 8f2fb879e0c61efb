/*
 * Verifies that the crash handler the app installs at startup still hands an uncaught exception on
 * to the default handler that was there before it.
 */
package com.selderix.acc

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The app's start installs its crash handler over the platform's one, which must still end the process. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class UncaughtExceptionTest {
    @Test
    fun uncaughtExceptionStillReachesThePlatformHandler() {
        val platform = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> platform.add(e) }
        RuntimeEnvironment.getApplication() // the process starts: MyApplication.onCreate
        val crash = IllegalStateException("crash")
        // join returns only after the thread has ended, and the uncaught handler runs on that
        // thread first, so the list is complete here.
        Thread { throw crash }.apply { start(); join() }
        assertEquals(listOf(crash), platform)
    }
}
