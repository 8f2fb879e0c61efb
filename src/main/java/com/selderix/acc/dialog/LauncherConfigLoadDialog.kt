/*
 * Shows a non-cancelable dialog that drives a configuration reload through LaunchDataSyncManager
 * and mirrors its dataState. loadConfig starts three coroutines on the fragment's lifecycleScope:
 * a timed progress bar, a one-shot setConfig call, and a collector that switches the views between
 * loading, error and complete layouts. The retry button's text doubles as its mode. While it holds
 * the retry literal, a click reloads; after the Complete branch replaces it with sureButton, a
 * click runs sureCallback and dismisses.
 */
package com.selderix.acc.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.selderix.acc.R
import com.selderix.acc.manager.LaunchDataSyncManager
import com.selderix.acc.manager.launchDataSync.LaunchDataSyncState
import com.selderix.acc.ui.BaseDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LauncherConfigLoadDialog(
    private val title: String = "提示",
    private val info: String = "网络连接异常导致配置加载失败，请检查您的网络是否正常，如有开别的加速器请关闭。",
    private val sureButton: String = "知道了",
    private val sureCallback: (() -> Unit) = {}
) : BaseDialogFragment() {
    // Handles for the three coroutines started by loadConfig; each is cancelled before being
    // replaced and again in onDismiss.
    private var configJob: Job? = null
    private var dataStateJob: Job? = null
    private var loadingJob: Job? = null

    private var progressBar: ProgressBar? = null
    private var closeButton: TextView? = null
    private var retryButton: TextView? = null
    private var messageText: TextView? = null
    private var titleText: TextView? = null


    override fun getThemeStyle(): Int {
        return R.style.c
    }

    override fun getLayoutId(): Int {
        return R.layout.t
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        titleText = findDialogViewById(R.id.A4) as TextView?
        messageText = findDialogViewById(R.id.i4) as TextView?
        progressBar = findDialogViewById(R.id.Z1) as ProgressBar?
        closeButton = findDialogViewById(R.id.f4) as TextView?
        retryButton = findDialogViewById(R.id.i) as TextView?

        titleText?.text = title
        messageText?.text = info
        retryButton?.text = sureButton
        progressBar?.progress = 0
        progressBar?.visibility = View.INVISIBLE
        closeButton?.visibility = View.VISIBLE
        // Overrides the sureButton text just assigned, so the dialog opens in retry mode and the
        // first retry click calls loadConfig.
        retryButton?.setText("重试")

        retryButton?.setOnClickListener {
            onRetryClick(it)
        }

        closeButton?.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onRetryClick(it: View) {
        // Mode is read from the label: any text other than the retry literal, such as sureButton
        // written by the Complete branch, confirms and closes.
        if (retryButton?.text.toString() == "重试") {
            loadConfig()
        } else {
            sureCallback()
            dismiss()
        }
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    fun loadConfig() {
        progressBar?.progress = 0
        // Cancelling first keeps repeated retries from running parallel collectors and progress
        // loops that would fight over the same views.
        dataStateJob?.cancel()
        loadingJob?.cancel()
        configJob?.cancel()

        // Simulated progress that stops short of the end until loading finishes
        loadingJob = lifecycleScope.launch {
            // 401 ticks 50 ms apart run about 20 s; the bar advances until progress reaches 359,
            // showing 359 / 4 = 89, then holds there for the remaining ticks. Null-safe calls make
            // ticks before the views exist do nothing.
            for (progress in 0..400) {
                if (progress < 360) {
                    progressBar?.progress = progress / 4
                }
                delay(50)
            }
        }

        configJob = lifecycleScope.launch {
            // Reads the state once at launch: a previous Error passes its errorCode to setConfig,
            // and any other state calls setConfig with no argument.
            val value = LaunchDataSyncManager.dataState.value
            LogUtils.d("WWWW ----- value:$value")
            if (value is LaunchDataSyncState.Error) {
                LaunchDataSyncManager.setConfig(value.errorCode)
            } else {
                LaunchDataSyncManager.setConfig()
            }
        }

        // launchWhenStarted holds collection until the fragment is at least started, so a load
        // begun in showAndLoad before show only touches the UI after that.
        dataStateJob = lifecycleScope.launchWhenStarted {

            // collectLatest cancels handling of the previous state when a new one arrives, so a
            // state emitted during the 200 ms Complete delay stops that dismiss.
            LaunchDataSyncManager.dataState.collectLatest { state ->
                when (state) {
                    is LaunchDataSyncState.Complete -> {
                        progressBar?.visibility = View.INVISIBLE
                        closeButton?.visibility = View.INVISIBLE
                        retryButton?.visibility = View.VISIBLE
                        // Takes the button out of retry mode so a click before the auto-dismiss
                        // runs sureCallback instead of reloading.
                        retryButton?.text = getSureButton()
                        messageText?.text = "配置加载完成"
                        delay(200)
                        dismiss()
                    }

                    is LaunchDataSyncState.Error -> {
                        progressBar?.visibility = View.INVISIBLE
                        closeButton?.visibility = View.VISIBLE
                        retryButton?.visibility = View.VISIBLE
                        retryButton?.text = "重试"
                        messageText?.text = "网络连接异常导致配置加载失败，请检查您的网络是否正常，如有开别的加速器请关闭。"
                    }

                    else -> {
                        progressBar?.visibility = View.VISIBLE
                        closeButton?.visibility = View.INVISIBLE
                        retryButton?.visibility = View.INVISIBLE
                        messageText?.text = "获取配置中,请稍等"
                    }
                }

            }
        }
    }

    fun getSureButton(): String {
        return sureButton
    }

    override fun isDialogCancelable(): Boolean {
        return false
    }

    fun showAndLoad(manager: FragmentManager, tag: String) {
        // Starting the load before show lets the sync request begin at once; view updates wait for
        // the views to be bound and the started state.
        loadConfig()
        show(manager, tag)
    }

    fun showDialog(manager: FragmentManager, tag: String) {
        show(manager, tag)
    }

    // Full width, content height, centered; the attributes are written back so the window applies
    // them.
    override fun configureWindow(window: Window?) {
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.CENTER
        window?.attributes = layoutParams
    }

    // Stops all three coroutines so no progress tick or state handler touches the views after the
    // dialog goes away.
    override fun onDismiss(dialog: DialogInterface) {
        dataStateJob?.cancel()
        loadingJob?.cancel()
        configJob?.cancel()
        super.onDismiss(dialog)
    }

}
