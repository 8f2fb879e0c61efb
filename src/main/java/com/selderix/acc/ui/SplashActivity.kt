/*
 * Splash screen that decides where the user goes after launch. onCreate can clear the cache, binds
 * the views, creates the login view model, checks the stored auth token and registers observers,
 * and onResume asks for the public settings. The settings observer starts guest registration or
 * opens the login screen. The login-state observer loads the goods list, and the goods observer
 * either opens MainActivity or fetches the subscription profile through ClashViewModel. The
 * "clash_link" and "subLinkLoadFail" values in SPUtils decide whether a fetch can be skipped, and
 * the fetch callbacks either open the main screen or show a failure dialog.
 */
package com.selderix.acc.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import core.ConfigParser
import app.core.UserSession
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.fingerprintjs.android.fingerprint.Fingerprinter
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import com.selderix.acc.MyApplication
import com.selderix.acc.R
import com.selderix.acc.dialog.CommonLeftRightBtnDialog
import com.selderix.acc.vm.ClashViewModel
import com.selderix.acc.vm.LoginViewModel
import com.github.kr328.clash.core.model.FetchStatus
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SplashActivity : BaseVPNActivity() {

    private lateinit var progressBar: ProgressBar
    private lateinit var llProgress: LinearLayout
    private var loginViewModel: LoginViewModel?=null
    private val clashViewModel: ClashViewModel by viewModels()

    // 延迟初始化 mainKv
    private val mainKv: MMKV by lazy {
        createMainKv()
    }
    private val serverConfigKv: MMKV by lazy {
        createServerConfigKv()
    }

    private lateinit var textView : TextView

    companion object {

        private const val TAG = "SplashActivity"

        private fun createMainKv(): MMKV {
            return MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE)
        }
        private fun createServerConfigKv(): MMKV {
            return MMKV.mmkvWithID("SERVER_CONFIG", MMKV.MULTI_PROCESS_MODE)
        }
    }


    /**
     * Binds the progress views used by the goods observer and the fetch path. Tapping a4 sends an
     * ACTION_VIEW intent to the support chat page.
     */
    private fun initViews() {
        progressBar = findViewById(R.id.N2)
        textView = findViewById(R.id.v4)
        llProgress = findViewById<LinearLayout>(R.id.K1)

        findViewById<TextView>(R.id.a4).setOnClickListener { view ->
            val intent= Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse("https://chat.support.example")
            }
            startActivity(intent)
        }


    }

    private fun parseSelectedServerRemarks() {
        try {
            // A missing SELECTED_SERVER entry is passed as an empty string. Any parse or JSON
            // error is caught and printed, so this method never throws.
            val config = ConfigParser.parse(this, mainKv.decodeString("SELECTED_SERVER") ?: "")
            if (!TextUtils.isEmpty(config.json)) {
                val configContent = JSONObject(config.json)
                val remarks = configContent.optString("remarks")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun observeViewModels() {
        // Runs after each public-settings load from onResume. It stores the backend URL list and
        // the review flag first. Only when there is no auth token does it read the device id,
        // which arrives asynchronously. It then registers a guest, or opens the login screen and
        // finishes when guest registration is disabled.
        cusServiceViewModel?.getPublicSettingLiveData()?.observe(this) { value ->
            UserSession.putStringConfig("base_url_list",value.backend_url)
            SPUtils.getInstance().put("is_reviewing",value.android_reviewing)
            val login = SPUtils.getInstance().getBoolean("my_main_login",false)

            if (TextUtils.isEmpty(MyApplication.application.authToken)){
                //执行游客模式
                //先加载 设备ID  进行游客注册登录
                FingerprinterFactory.create(this)
                    .getDeviceId(Fingerprinter.Version.V_5) { deviceIdResult ->
                        deviceId = deviceIdResult.deviceId
                        LogUtils.d("WWWWWW  设备id："+deviceId)
                        if (value.enable_guest_register) {
                            loginViewModel?.guestRegister(this, deviceId)
                        } else {
                            ActivityUtils.startActivity(NewLoginActivity::class.java)
                            finish()
                        }
                    }
            }


        }


        // Fires when login state changes, for example after guest registration. The goods list is
        // loaded only if a token now exists.
        loginViewModel?.loginStateLiveData?.observe(this) { value ->
            if (! TextUtils.isEmpty(MyApplication.application.authToken)){
                  cusServiceViewModel?.loadCustomerServiceList(this)
            }

        }


        // Routes on the goods list. An empty list opens MainActivity. For each item, an active
        // subscription with an active service shows the progress bar and fetches its built URL;
        // any other item opens MainActivity and finishes. A null list skips both paths, because
        // value?.size is null rather than 0, so the else branch runs and forEach does nothing.
        cusServiceViewModel?.getGoodsLiveData()?.observe(this) { value ->
            try {

                //进来就检查 没有服务的情况跳转到 MainActivity 中处理 没有服务的情况
                val myServiceSize = UserSession.getIntConfig("my_subscribe_size",0)

                if (value?.size == 0) {
                    //跳转到新的 MainActivity
                    ActivityUtils.startActivity(MainActivity::class.java)
                    finish()
                    return@observe
                } else {
                    value?.forEach {
                        val subUUID = it?.sub_uuid
                        val customSubUrl = subUUID?.let { it1 -> UserSession.buildSubscriptionUrl(it1) }
                        if (it?.sub_status == true && it?.service_status == true) {

                            llProgress.visibility = View.VISIBLE
                            customSubUrl?.let { it1 -> startFetchUrl(it1) }
                        }else{
                            llProgress.visibility = View.GONE
                            ActivityUtils.startActivity(MainActivity::class.java)
                            finish()
                        }

                    }
                }

                parseSelectedServerRemarks()
            } catch (e:Exception) {
                e.printStackTrace()
            }

        }

    }

    private fun startFetchUrl(url:String) {

        // The fetch is skipped only when the URL matches the stored link and the failure flag is
        // false. The flag defaults to true, so with no saved flag the fetch always runs.
        val clashSubUrl = SPUtils.getInstance().getString("clash_link","")
        val subLinkLoadFail = SPUtils.getInstance().getBoolean("subLinkLoadFail",true)
        LogUtils.d("WWWW ----- loadFail:"+subLinkLoadFail)
        launch {

            //订阅地址 相同 并且没有 失败标志： 直接进入setup流程
            if (url == clashSubUrl && !TextUtils.isEmpty(clashSubUrl) && !subLinkLoadFail) {
                //跳转到 新的 main Activity
                withContext(Dispatchers.Main) {
                    llProgress.visibility = View.GONE
                    goToMainActivity()

                }

            }else{
                llProgress.visibility = View.VISIBLE
                // Both callbacks receive this coroutine's scope so they can switch to the main
                // thread before touching the UI or navigating.
                clashViewModel.fetch(
                    ContextCompat.getString(this@SplashActivity, R.string.e),
                    url,
                    { status: FetchStatus -> updateProgress(this@launch, status) },
                    {  msg: String?-> showLoadFailDialog(this@launch, msg) }
                )

            }

        }

    }

    /**
     * Mirrors the fetch progress on the bar. Navigation happens only when progress equals max and
     * the action is Verifying. Example: max 10, progress 10 while downloading does not navigate.
     * On success the failure flag is cleared, so the next launch with the same link skips the
     * fetch.
     */
    private fun updateProgress(scope: CoroutineScope, status: FetchStatus) {
        progressBar.max=status.max
        progressBar.progress=status.progress
        scope.launch {
            withContext(Dispatchers.Main) {
               if (status.max == status.progress && status.action == FetchStatus.Action.Verifying)
               {
                   SPUtils.getInstance().put("subLinkLoadFail",false)
                   goToMainActivity()
               }

            }
        }

    }

    // 显示加载失败的确认弹窗
   private fun showLoadFailDialog(scope: CoroutineScope, msg:String?) {

        // The dialog is built on the main thread. Its left button opens the support chat and
        // finishes, and its right button exits the app.
        scope.launch {
           withContext(Dispatchers.Main) {
                 val dialogTitle = resources.getString(R.string.a0)
                val dialogContent = resources.getString(R.string.b0)

                val leftBtnTxt = resources.getString(R.string.k)
                val rightBtnTxt = resources.getString(R.string.K0)


                val dialog = CommonLeftRightBtnDialog(dialogTitle, dialogContent,leftBtnTxt, rightBtnTxt, { openChatAndFinish() }, { exitAppOnCancel() })
                dialog.show(supportFragmentManager, "exitConfirmDialog")

            }
        }


    }

    /**
     * Setting the flag to true makes the next launch fetch again instead of taking the skip path
     * in startFetchUrl.
     */
    private fun exitAppOnCancel() {
        // 退出程序
        SPUtils.getInstance().put("subLinkLoadFail",true)
        AppUtils.exitApp()
    }

    /**
     * Finishing after opening the chat removes the splash screen from the back stack.
     */
    private fun openChatAndFinish() {
        // 打开指定的聊天的界面
        val intent= Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse("https://chat.support.example")
        }
        startActivity(intent)
        finish()
    }

    /**
     * With a token, this loads the goods list unless "is_fetched_clash_profile" is already true,
     * in which case it goes straight to the main screen. Without a token it does nothing; the
     * public-settings observer handles the guest path.
     */
    private  fun checkLoginState() {
        loadDeviceId()
        if (! TextUtils.isEmpty(MyApplication.application.authToken)){
            if (!SPUtils.getInstance().getBoolean("is_fetched_clash_profile",false)){
                cusServiceViewModel?.loadCustomerServiceList(this)
            }else{
                goToMainActivity()
            }

        }

    }

    /**
     * The callback is asynchronous, so deviceId stays empty until it returns.
     */
    private fun loadDeviceId() {
        FingerprinterFactory.create(this)
            .getDeviceId(Fingerprinter.Version.V_5) {
                deviceId = it.deviceId
            }
    }

    private var deviceId: String = ""
    private fun initViewModels() {
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
    }



    /**
     * Finishing here keeps Back from returning to the splash screen.
     */
    private fun goToMainActivity() {
        val intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * The views and loginViewModel must exist before observeViewModels, because the observers use
     * llProgress and subscribe through loginViewModel?.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.o)
        // 检查 Intent 中的标志
        val clearCache = intent.extras?.getBoolean("clearCache", false) ?: false
        if (clearCache) {
            launch { clearCache() }  // 清除缓存
        }
        // 获取控件
        initViews()
        initViewModels()
        checkLoginState()
        observeViewModels()
    }




    /*处理恢复后的逻辑*/
    override fun onResume() {
        super.onResume()
        // Requests the public settings on every resume, which fires the settings observer again.
        cusServiceViewModel?.loadPublicSetting()
    }

}
