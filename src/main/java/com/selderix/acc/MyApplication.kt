/*
 * Application class that sets up each process of the app at startup. The main process and the
 * other processes take different paths. In the main process, a coroutine scope carries the stored
 * auth token to a server-sent-events connection and syncs that token from the user session into
 * DataStoreManager. Other processes only send a service-recreated broadcast. Every process copies
 * geo data files out of assets, starts the same SDKs, installs a crash handler that chains to the
 * previous one, and tracks the resumed activity through lifecycle callbacks.
 */
package com.selderix.acc

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.work.Configuration
import binder.ContextBinder
import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.facebook.FacebookSdk
import com.selderix.acc.dialog.updata.OKHttpUpdateHttpService
import com.selderix.acc.manager.ExceptionManager
import com.selderix.acc.manager.network.sse.SseEventUtils
import com.selderix.acc.network.AppDatabase
import com.selderix.acc.outside.remote.Remote
import com.selderix.acc.outside.util.AppPaths
import com.github.kr328.clash.service.util.Broadcasts
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.library.base.AppGlobals
import com.library.base.ApplicationProvider
import com.library.base.BuildFlavor
import com.library.base.DataStoreManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import app.core.toEmptyIfNull
import app.core.UserSession
import dagger.hilt.android.HiltAndroidApp
import process.ProcessUtil
import startup.StartupInitializer
import com.xuexiang.xupdate.XUpdate
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltAndroidApp
class MyApplication : Hilt_MyApplication(), Configuration.Provider, ApplicationProvider {
    /**
     * WorkManager reads this configuration, so its default process is pinned to the named one
     * instead of every process that starts.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setDefaultProcessName("com.toto.acc:bg")
            .build()

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others in the scope.
     */
    private val job = SupervisorJob()
    /**
     * Work runs on the IO dispatcher, and uncaught coroutine failures go to
     * BackgroundExceptionHandler, which only prints them.
     */
    val scope = CoroutineScope(job + Dispatchers.IO + BackgroundExceptionHandler(CoroutineExceptionHandler.Key))

    /**
     * Filled from the user session by loadAuthToken; cachedToken then holds the same value.
     */
    var authToken = ""
    var cachedToken = ""
    private var lastValue = ""

    /**
     * Held weakly so the application never keeps a destroyed activity alive.
     */
    private var activityRef: WeakReference<Activity>? = null

    override fun getApplication(): Application = this

    override fun attachBaseContext(base: Context) {
        // MultiDex is installed before anything else touches classes from secondary dex files.
        MultiDex.install(this)
        super.attachBaseContext(base)
        ContextBinder.bind(this);
    }

    fun finalize() {
        ContextBinder.unbind();
    }

    /**
     * Each of the three files is copied again when missing or when the stored "version" config
     * differs from "1.3.3", overwriting the old copy. One try block covers all three, so if the
     * geoip asset fails to open, geosite and ASN are not copied on that run.
     */
    fun copyGeoDataFiles() {
        // 确保存储目录存在
        AppPaths.dataDir(this).mkdirs()

        val currentVersion = UserSession.getStringConfig("version")
        val versionSame = currentVersion == "1.3.3"

        try {
            // geoip.metadb
            val geoipTarget = File(AppPaths.dataDir(this), "geoip.metadb")
            if (!geoipTarget.exists() || !versionSame) {
                FileOutputStream(geoipTarget).use { output ->
                    assets.open("geoip.metadb").use { input ->
                        input.copyTo(output)
                    }
                }
            }

            // geosite.dat
            val geositeTarget = File(AppPaths.dataDir(this), "geosite.dat")
            if (!geositeTarget.exists() || !versionSame) {
                FileOutputStream(geositeTarget).use { output ->
                    assets.open("geosite.dat").use { input ->
                        input.copyTo(output)
                    }
                }
            }

            // ASN.mmdb
            val asnTarget = File(AppPaths.dataDir(this), "ASN.mmdb")
            if (!asnTarget.exists() || !versionSame) {
                FileOutputStream(asnTarget).use { output ->
                    assets.open("ASN.mmdb").use { input ->
                        input.copyTo(output)
                    }
                }
            }

        } catch (e: FileNotFoundException) {
            // assets 中缺少文件时跳过
        } catch (e: Exception) {
            // 提取失败时跳过
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Set first so that loadAuthToken and any other code reading the companion reference finds
        // this instance.
        MyApplication.application = this

        AppGlobals.setProvider(this);
        Utils.init(this)
        val processName = ProcessUtil.getProcessName(this)
        // Runs in every process, not only the main one.
        copyGeoDataFiles()

        if (BuildFlavor.isUpdateCheckEnabled()) {
            initUpdateChecker()
        }

        if (processName == packageName) {
            DataStoreManager.getInstance()
            val sseEventUtils = SseEventUtils()
            // Each token emission closes the current SSE connection before acting. A non-empty
            // token starts a new one, and an empty token leaves it closed. So going from "abc" to
            // "xyz" restarts the stream, and going to "" stops it.
            scope.launch {
                DataStoreManager.getInstance().authToken.collect { token ->
                    if (token.isNotEmpty()) {
                        sseEventUtils.close()
                        sseEventUtils.start(scope, token, this@MyApplication)
                    } else {
                        sseEventUtils.close()
                    }
                }
            }
            Remote.init()
        } else {
            // Non-main processes skip SSE and Remote setup and only announce that the service was
            // recreated.
            Broadcasts.sendServiceRecreated(this)
        }
        // MMKV and startup failures are printed and startup goes on.
        try {
            MMKV.initialize(this);
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            StartupInitializer.init(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadAuthToken()
        if (processName == packageName) {
            scope.launch {
                val storedToken = DataStoreManager.getInstance().authToken.first()
                // The second clause covers the first, so any difference triggers an update. Stored
                // "" with authToken "abc" writes "abc". Stored "abc" with authToken "" writes "",
                // which the collector above turns into a closed SSE connection.
                if (
                    (storedToken.isEmpty() && authToken.isNotEmpty())||
                    (storedToken!=authToken)
                ) {
                    DataStoreManager.getInstance().updateToken(authToken)
                }
            }
        }
        initFacebookSdk()

        if (BuildFlavor.isAppsFlyerEnabled()) {
            initAppsFlyer()
        }
        // Assigned here, so database is usable only after onCreate has reached this point.
        database = AppDatabase.getDatabase(this)
        // 设置未捕获异常处理器
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler)
        // Stop clears the reference only if it still points at the stopping activity. Going from A
        // to B, B resumes before A stops, so A's stop leaves B in place.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                activityRef = WeakReference(activity)
            }
            override fun onActivityStopped(activity: Activity) {
                if (activityRef?.get() == activity) activityRef = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun getCurrentActivity(): Activity? {
        // Returns null once the tracked activity is finishing or destroyed, even while the weak
        // reference still holds it.
        return activityRef?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }
    }

    /**
     * Both branches initialize and start AppsFlyer with the same arguments. Only the log text
     * differs, and only the first branch prints the stack trace on failure.
     */
    fun initAppsFlyer() {
        if (isGooglePlayAvailable()) {
            // 正常初始化，使用 Google Play
            try {
                val appsFlyer = AppsFlyerLib.getInstance().init(
                    "YOUR_APPSFLYER_DEV_KEY",
                    null,
                    this
                )
                appsFlyer.setDebugLog(true)
                appsFlyer.start(this)
                LogUtils.d("AppsFlyer initialized, appsFlyerId: ${AppsFlyerLib.getInstance().getAppsFlyerUID(this)}")
            } catch (e: Exception) {
                LogUtils.e("Error initializing AppsFlyer: ${e.message}")
                e.printStackTrace()
            }
        } else {
            LogUtils.e("Google Play Services not available, skipping AppsFlyer init")
            try {
                val appsFlyer = AppsFlyerLib.getInstance().init(
                    "YOUR_APPSFLYER_DEV_KEY",
                    null,
                    this
                )
                appsFlyer.setDebugLog(true)
                appsFlyer.start(this)
                LogUtils.d("AppsFlyer initialized with fallback (no Google Play Services)")
            } catch (e: Exception) {
                LogUtils.e("Error initializing AppsFlyer with fallback: ${e.message}")
            }
        }
    }

    // 检查 Google Play 是否可用
    fun isGooglePlayAvailable(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
        // Any code other than SUCCESS counts as unavailable.
        return resultCode == ConnectionResult.SUCCESS
    }

    /**
     * Auto-init is turned off and fullyInitialize is called directly, so the SDK starts right here
     * using the app ID from resources.
     */
    fun initFacebookSdk() {
        try {
            val appId = getString(R.string.facebook_app_id)
            FacebookSdk.setApplicationId(appId);
            FacebookSdk.setAutoInitEnabled(false)
            FacebookSdk.fullyInitialize()
            FacebookSdk.setAutoLogAppEventsEnabled(true)
            LogUtils.d("Facebook SDK initialized")
        } catch (e: Exception) {
            LogUtils.e("Error initializing Facebook SDK: ${e.message}")
            e.printStackTrace()
        }
    }

    fun initUpdateChecker() {
        // Update checks run over Wi-Fi only, in non-automatic mode, with OKHttpUpdateHttpService
        // doing the HTTP requests.
        XUpdate.get()
            .debug(false)
            .isWifiOnly(true)
            .isAutoMode(false)
            .setIUpdateHttpService(OKHttpUpdateHttpService())
            .init(this)
    }


    // The handler in place before this one (the platform's, which ends the process) still runs.
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Records the crash first, then hands it on so the earlier handler's behaviour is kept.
     */
    private val exceptionHandler = Thread.UncaughtExceptionHandler { thread, throwable ->
        handleUncaughtException(thread, throwable)
        previousHandler?.uncaughtException(thread, throwable)
    }

    private fun handleUncaughtException(thread: Thread, e: Throwable) {
        e.printStackTrace()
        // Passes the throwable to ExceptionManager, on whichever thread crashed.
        ExceptionManager.putExceptionPoint(e)
    }

    fun loadAuthToken() {
        try {
            // Writes through the companion reference, which is this same instance once onCreate
            // has set it. The session token passes through toEmptyIfNull before it is stored.
            MyApplication.application.authToken = UserSession.userToken.toEmptyIfNull()
            MyApplication.application.cachedToken = MyApplication.application.authToken
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when the token load fails.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * Reading application or database before onCreate assigns them throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var application: MyApplication

        lateinit var database: AppDatabase
            private set

        var appReady: Boolean = false

        /** The Clash core runs (the VPN is up), as the screens last heard it. */
        var clashRunning: Boolean = false

        // 初始化全局 SmartRefreshLayout 样式（只执行一次）
        init {
            // This block runs once, when the class is initialized, so every SmartRefreshLayout
            // created later gets these header and footer styles.
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
                ClassicsFooter(context)
                    .setTextSizeTitle(14f)
            }
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
                ClassicsHeader(context)
                    .setTextSizeTitle(14f)
                    .setTextSizeTime(11f)
            }
        }
    }
}
