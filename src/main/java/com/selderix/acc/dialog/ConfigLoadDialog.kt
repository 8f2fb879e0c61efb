/*
 * Shows a non-cancelable, full-width dialog that tracks a configuration load from ClashManager,
 * then reports success or failure from the stored subLinkLoadFail flag. startSpeedTest runs three
 * coroutines: a timed progress loop in progressJob, a fetchPatch call, and a clashLoadingState
 * collector in stateJob. The timer end, a non-loading state or the fetchPatch callback each writes
 * the result texts and cancels both jobs. On success the dialog dismisses itself after 200 ms; on
 * failure the confirm button becomes a retry that restarts the sequence.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.R
import com.selderix.acc.manager.clash.ClashManager
import com.selderix.acc.ui.BaseDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 功能说明：
 * title: String     -- 弹窗标题，默认提示
 * info: String      -- 提示文本内容，默认切换网络会断开连接
 * sureButton: String -- 确认按钮文字，默认知道了
 * sureCallback: () -- 点击确认后的回调
 */
class ConfigLoadDialog(
    private val title:String = "提示",
    private val info:String = "切换网络会断开当前连接，是否切换？",
    val sureButton:String = "知道了",
    private val sureCallback:()->Unit = {}


) : BaseDialogFragment() {


    // These stay null until onActivityCreated binds them, so earlier writes through ?. are
    // skipped.
    private var tvTitle: TextView? = null
    private var tvMessage:TextView? = null
    private var pb:ProgressBar? = null

    private var progressJob: Job? = null
    private var stateJob: Job? = null

    private var tvClose:TextView? = null
    private var tvRetry:TextView? = null
    override fun getThemeStyle(): Int = R.style.c
    override fun getLayoutId(): Int = R.layout.t
    override fun isDialogCancelable(): Boolean = false

    // Full width, content height, centered; the attributes are reassigned so the window applies
    // them.
    override fun configureWindow(window: Window?) {
        val p = window?.attributes

        p?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }

        window?.attributes = p
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        tvTitle = findDialogViewById(R.id.A4) as TextView?
        tvMessage = findDialogViewById(R.id.i4) as TextView?
        pb = findDialogViewById(R.id.Z1) as ProgressBar?
        tvClose = findDialogViewById(R.id.f4) as TextView?

        tvRetry = findDialogViewById(R.id.i) as TextView?

        tvTitle?.text = this.title
        tvMessage?.text = this.info
        tvRetry?.text = this.sureButton

        // The confirm button stays hidden if a load is already running when the views bind.
        tvRetry?.visibility = if(ClashManager.clashLoadingState.value) View.INVISIBLE else View.VISIBLE

        // The button's role follows its label: as the retry text it resets the bar and restarts
        // loading, otherwise it runs sureCallback and closes.
        tvRetry?.setOnClickListener { view: View? ->

            if(tvRetry?.text.toString() != "重试")
            {
                this.sureCallback()
                dismiss()
            }
            else
            {
                pb?.progress = 0
                startSpeedTest()
            }
        }


        tvClose?.setOnClickListener { view: View ->
            dismiss()
        }

    }


    fun showAndStartSpeedTest(manager: FragmentManager, tag: String
    ) {
        show(manager, tag)
        startSpeedTest()
    }

    fun startSpeedTest() {

        tvMessage?.text = this.info
        pb?.progress = 0

        // Cancelling first keeps a retry from leaving two loops driving one bar.
        progressJob?.cancel()

        progressJob = lifecycleScope.launch{

            // 401 ticks 50 ms apart take about 20 seconds; for i below 360 the bar shows i / 4,
            // climbing to 89, then holds for the last two seconds.
            for (i in 0..(20*20)) {
                if(i<(18*20)) {
                    pb?.progress = i / 4
                }
                else if(i == 20*20)
                {
                    // SPUtils.getBoolean defaults to true, so a missing subLinkLoadFail flag
                    // counts as failure.
                    tvRetry?.visibility = View.VISIBLE
                    tvClose?.visibility = if (SPUtils.getInstance().getBoolean("subLinkLoadFail",true)) View.VISIBLE else View.INVISIBLE
                    tvMessage?.text = if (SPUtils.getInstance().getBoolean("subLinkLoadFail",true)) "网络连接超时导致配置加载失败，请检查您的网络是否正常，如有开别的加速器请关闭。" else "配置加载完成"
                    tvRetry?.text = if(SPUtils.getInstance().getBoolean("subLinkLoadFail",true)) "重试" else this@ConfigLoadDialog.sureButton

                    if(!SPUtils.getInstance().getBoolean("subLinkLoadFail",true))
                    {
                        delay(200)
                        dismiss()
                    }

                    stateJob?.cancel()

                    // Cancelling its own job makes the following delay throw, ending the
                    // coroutine.
                    progressJob?.cancel()
                }
                delay(1000 / 20)
            }
        }

        // This launch is not kept in a field, so cancelling the jobs does not stop it.
        lifecycleScope.launch{
            ClashManager.fetchPatch{
                restartSpeedTest()
            }
        }


        // 监听 loading 状态
        tvRetry?.visibility = View.INVISIBLE
        tvClose?.visibility = View.INVISIBLE
        stateJob = lifecycleScope.launch {

            // collectLatest drops the handling of a value when a newer one arrives, so a loading
            // emission during the 200 ms pause stops the pending dismiss.
            ClashManager.clashLoadingState.collectLatest { loading ->
                if (loading) {
                    pb?.visibility = View.VISIBLE
                    tvRetry?.visibility = View.INVISIBLE
                    tvClose?.visibility = View.INVISIBLE
                } else {
                    pb?.visibility = View.INVISIBLE



                    tvRetry?.visibility = View.VISIBLE
                    tvClose?.visibility = if(SPUtils.getInstance().getBoolean("subLinkLoadFail",true)) View.VISIBLE else View.INVISIBLE

                    tvMessage?.text = if (SPUtils.getInstance().getBoolean("subLinkLoadFail",true)) "网络连接异常导致配置加载失败，请检查您的网络是否正常，如有开别的加速器请关闭。" else "配置加载完成"
                    tvRetry?.text = if(SPUtils.getInstance().getBoolean("subLinkLoadFail",true)) "重试" else this@ConfigLoadDialog.sureButton

                    if(!SPUtils.getInstance().getBoolean("subLinkLoadFail",true))
                    {
                        // A successful load closes on a full bar rather than the timer's value.
                        pb?.progress = 100
                        delay(200)
                        dismiss()
                    }
                    stateJob?.cancel()

                    progressJob?.cancel()
                }
            }
        }


    }




    // Shows the result at once: cancels both jobs, then applies the collector's texts in a fresh
    // coroutine.
    private fun restartSpeedTest()
    {
        stateJob?.cancel()

        progressJob?.cancel()

        lifecycleScope.launch{

            tvRetry?.visibility = View.VISIBLE
            tvClose?.visibility = if (SPUtils.getInstance().getBoolean("subLinkLoadFail",true)) View.VISIBLE else View.INVISIBLE
            tvMessage?.text = if (SPUtils.getInstance().getBoolean("subLinkLoadFail",true)) "网络连接异常导致配置加载失败，请检查您的网络是否正常，如有开别的加速器请关闭。" else "配置加载完成"
            tvRetry?.text = if(SPUtils.getInstance().getBoolean("subLinkLoadFail",true)) "重试" else this@ConfigLoadDialog.sureButton

            if(!SPUtils.getInstance().getBoolean("subLinkLoadFail",true))
            {
                pb?.progress = 100
                delay(200)
                dismiss()
            }
        }
    }
}
