/*
 * Lets a suspend block register for an activity result and wait for it, with the lifecycle states
 * set by hand around the block.
 */
package com.selderix.acc.outside.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A short-lived lifecycle for one activity-result request: created while the launcher is registered,
 * started when the block calls start (results are delivered from then on), destroyed afterwards,
 * which unregisters the launcher.
 */
class ActivityResultLifecycle : LifecycleOwner {
    override val lifecycle = LifecycleRegistry(this)

    /**
     * Runs on the main thread because LifecycleRegistry accepts state changes only there.
     */
    suspend fun <T> execute(block: suspend (owner: LifecycleOwner, start: () -> Unit) -> T): T = withContext(Dispatchers.Main) {
        lifecycle.currentState = Lifecycle.State.CREATED
        try {
            block(this@ActivityResultLifecycle) { lifecycle.currentState = Lifecycle.State.STARTED }
        } finally {
            // Inside finally, so a block that throws or is cancelled still unregisters its
            // launcher.
            lifecycle.currentState = Lifecycle.State.DESTROYED
        }
    }
}
