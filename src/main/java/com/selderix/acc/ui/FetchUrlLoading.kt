/*
 * Runs a subscription fetch from the splash screen and records in the "subLinkLoadFail" preference
 * whether it failed. fetchUrlLoading fetches only if the URL changed, is empty or last failed; it
 * then shows K1 and hands ClashViewModel two callbacks. Progress updates fill the N2 bar and
 * rewrite the flag.
 */
package com.selderix.acc.ui

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.R
import com.github.kr328.clash.core.model.FetchStatus
import com.selderix.acc.vm.ClashViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun SplashActivity.onFetchStatus(status: FetchStatus) {
    findViewById<ProgressBar>(R.id.N2).max = status.max
    findViewById<ProgressBar>(R.id.N2).progress = status.progress
    // Only a completed Verifying status with no args counts as success; every earlier status
    // writes true, so an interrupted fetch leaves the flag set.
    if (status.max == status.progress && status.action == FetchStatus.Action.Verifying && status.args.isEmpty()) {
        SPUtils.getInstance().put("subLinkLoadFail", false)
    } else {
        SPUtils.getInstance().put("subLinkLoadFail", true)
    }
}

/**
 * The message is ignored; any failure just marks the flag true.
 */
private fun SplashActivity.onSubLinkFailed(message: String?) {
    SPUtils.getInstance().put("subLinkLoadFail", true)
}

suspend fun SplashActivity.fetchUrlLoading(
    url: String,
    clashUrl: String,
    subLinkLoadFail: Boolean
) {
    //skip refetching when the URL is unchanged and the last subscription load did not fail
    if (url != clashUrl || clashUrl.isEmpty() || subLinkLoadFail) {
        // View changes must happen on the main thread, since this suspend function may run on
        // another dispatcher.
        withContext(Dispatchers.Main) {
            findViewById<View>(R.id.K1).visibility = View.VISIBLE
        }

        // The ViewModel is scoped to this activity, so repeated calls reuse one ClashViewModel.
        ViewModelProvider(this@fetchUrlLoading)[ClashViewModel::class.java].fetch(
            ContextCompat.getString(this@fetchUrlLoading, R.string.e),
            url,
            { status -> this@fetchUrlLoading.onFetchStatus(status) },
            { message -> this@fetchUrlLoading.onSubLinkFailed(message) }
        )
    }
}
