package com.selderix.acc.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Base of the app's screens: a BaseActivity that is also a coroutine scope on the main thread,
 * cancelled when the screen is destroyed.
 */
abstract class BaseVPNActivity : BaseActivity(), CoroutineScope by MainScope() {

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
