/*
 * Runs the home screen of the proxy client. A drawer layout has a header panel that connects or
 * disconnects the tunnel, shows the chosen country and node, and displays membership expiry, and a
 * side menu routes to other screens. onCreate inflates the binding, wires clicks in setupViews,
 * builds the menu in initLeftMenu and starts collectors and LiveData observers in initObserver.
 * Later data arrives through those observers, which drive showUserInfo, renderSsrName and
 * startCountdown. Most taps pass the same gates in order: launch data must be Complete, the
 * agreement must be accepted, then network and expiry checks apply. The shared CountdownTimer
 * singleton is cancelled and restarted from several places.
 */
package com.selderix.acc.ui

import app.adapter.MenuListAdapter
import app.adapter.ServerListAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.selderix.acc.MyApplication
import com.selderix.acc.R
import com.selderix.acc.dialog.ConfigLoadDialog
import com.selderix.acc.dialog.LauncherConfigLoadDialog
import com.selderix.acc.factory.FactoryUtils
import com.selderix.acc.factory.SvgImageLoader
import com.selderix.acc.factory.SwipeDeleteCallback
import com.selderix.acc.manager.LaunchDataSyncManager
import com.selderix.acc.manager.clash.ClashManager
import com.selderix.acc.manager.launchDataSync.LaunchDataSyncState
import com.selderix.acc.model.ApiService
import com.selderix.acc.model.LeftMenuEntity
import com.selderix.acc.model.MyServiceEntity
import com.selderix.acc.model.UserInfoEntity
import com.selderix.acc.network.VpnDetector
import com.selderix.acc.outside.util.stopVpnService
import com.selderix.acc.repository.vm.ClashViewModel
import com.selderix.acc.vm.CusServiceViewModel
import com.selderix.acc.vm.LoginViewModel
import com.selderix.acc.vm.MainViewModel
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.library.base.BuildFlavor
import com.library.base.DataStoreManager
import com.selderix.acc.model.SelectServersCountryEntity
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import app.binding.DrawerMainBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import permission.PermissionRequester
import sdk.SdkInitializer
import update.UpdateDialog
import update.VersionBean
import app.core.TopActivityDialog
import app.core.AppHelper
import app.core.AppInfo
import app.core.CountdownTimer
import app.core.UserSession
import utils.copyToClipboard
import utils.getVipLevel
import utils.showMessage

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Assigned in onCreate before any view work. Every access goes through safe calls, so a
     * handler that runs while it is null does nothing instead of throwing.
     */
    var binding: DrawerMainBinding? = null
    private var loginViewModel: LoginViewModel? = null
    val clashViewModel: ClashViewModel by viewModels()
    /**
     * Cached by toggleLauncherDialog. The dialog's dismiss callback sets this back to null, so the
     * next call builds a fresh instance.
     */
    var launcherConfigDialog: LauncherConfigLoadDialog? = null
    private var appHelper: AppHelper? = null
    private var factoryUtils: FactoryUtils? = null
    /**
     * Snapshot of LaunchDataSyncManager.dataState, taken in onResume by stateJob.
     */
    var dataState: LaunchDataSyncState<*>? = null
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Registered while the activity is being constructed, because result launchers must be
     * registered before the activity starts. checkAppUpdate hands it to the Play update flow, and
     * the result callback is empty.
     */
    var updateActivityResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }

    /**
     * Zero hides the title bar badge; any other value shows it and is copied into the messages
     * entry's num.
     */
    private var badgeCount: Int = 0

    /** The unread count shown on the title bar badge and the messages entry of the drawer. */
    fun setBadgeCount(count: Int) {
        badgeCount = count
        // The whole menu is rebuilt rather than patching one entry, so the messages entry picks up
        // the new count.
        initLeftMenu()
    }
    /**
     * Stored under "noticeNum" in SPUtils when the messages entry is tapped, just before the
     * messages screen opens.
     */
    var noticeNum: Int = 0

    private var dragHelper: ItemTouchHelper? = null
    /**
     * renderJob and stateJob are cancelled in onPause and replaced in onResume, so each resume
     * starts at most one new render and one new state snapshot.
     */
    var renderJob: Job? = null
    var stateJob: Job? = null

    /**
     * Set by showUserInfo from the user record. It decides what back does and whether
     * openAccountPage sends the user to login.
     */
    private var isGuest: Boolean = false

    /**
     * Lazy, so it is first built when setupViews assigns it to the server list, after the activity
     * exists.
     */
    val serverListAdapter: ServerListAdapter by lazy {
        ServerListAdapter(this)
    }

    /**
     * Backing list for the drawer menu. The item click listener indexes it by adapter position, so
     * it must stay the list handed to menuListAdapter.setList.
     */
    private val menuList = ArrayList<LeftMenuEntity>()

    val menuListAdapter: MenuListAdapter by lazy {
        MenuListAdapter()
    }

    var isKeepAlive = true

    /**
     * Both MMKV stores are opened in multi-process mode, so the same IDs can be read and written
     * from other processes of the app.
     */
    private val storeMain: MMKV? by lazy {
        MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE)
    }
    val storeSetting: MMKV? by lazy {
        MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
    }

    /**
     * invitationCode and userName stay empty until showUserInfo fills them; the avatar taps copy
     * them to the clipboard.
     */
    private var invitationCode: String = ""
    private var userName: String = ""
    /**
     * Set only for member_level 0, 1 or 2; any other level leaves the previous label in place. It
     * is passed to startCountdown.
     */
    var memberLevel: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge: content draws behind the system bars. On API 29+ the system's forced
        // contrast scrim behind the navigation bar is also turned off.
        window?.also { win ->
            WindowCompat.setDecorFitsSystemWindows(win, false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                win.isNavigationBarContrastEnforced = false
            }
        }

        // The binding must exist before setupViews and initLeftMenu, which reach every view
        // through it.
        binding = DrawerMainBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        title = getString(R.string.app_name)

        setSupportActionBar(binding?.toolbar)

        // appHelper is created before anything can call renderSsrName, which uses it to look up
        // flag icons.
        appHelper = AppHelper(this)
        factoryUtils = FactoryUtils()
        setupViews()

        // The menu is built before the observers start, because observers may call setBadgeCount,
        // which rebuilds it.
        initLeftMenu()
        initObserver()
        // The Play flavor uses the in-app update API. Other flavors fetch version info from the
        // server, and the versionLiveData observer shows UpdateDialog. appUpdateManager is
        // lateinit and set only here, so checkAppUpdate may only run on the Play flavor.
        if (BuildFlavor.isGooglePlayFlavor()) {
            appUpdateManager = AppUpdateManagerFactory.create(this)
            checkAppUpdate()
        } else {
            mainViewModel.getVersionInfo()
        }

        // Full flavor only: initialises the SDK and asks for Wi-Fi state access. The callback
        // ignores the Boolean result, so network info is refreshed whether or not the permission
        // is granted.
        if (BuildFlavor.isFullFlavor()) {
            SdkInitializer.init(MyApplication.application)
            PermissionRequester(this)
                .request(Manifest.permission.ACCESS_WIFI_STATE)
                .subscribe { _: Boolean? ->
                    statusHelper.refreshNetworkInfo()
                }
        }

        // API 33+ asks for notification permission. The result callback is empty, so a denial
        // changes nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            val permissions = arrayListOf<String>()
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)

            XXPermissions.with(this)
                .permission(permissions)
                .request(object : OnPermissionCallback {
                    override fun onResult(grantedList: MutableList<String>, deniedList: MutableList<String>) {
                    }
                })

        }

        // For a non-guest, back finishes the activity. For a guest, it opens the drawer after 500
        // ms instead.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!isGuest) {
                    finish()
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding?.drawerLayout?.openDrawer(GravityCompat.START)
                    }, 500)
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Every create writes false for pref_allow_insecure into the SETTING store, whatever was
        // stored before.
        storeSetting?.encode("pref_allow_insecure", false)
        statusHelper.setEnabled(true)

        // If the tunnel is already up when the screen is created, launch data is re-synced at
        // once.
        if (isVpnRunning()) {
            lifecycleScope.launch {
                LaunchDataSyncManager.getInformation()
            }
        }

    }

    private fun setupViews() {
        binding?.navBinding?.titleText?.setTypeface(null, Typeface.BOLD)
        binding?.navBinding?.titleText?.text = resources.getString(R.string.home_title)

        binding?.serverList?.apply {
            // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = serverListAdapter
        }

        // 服务器列表滑动
        dragHelper = ItemTouchHelper(SwipeDeleteCallback(serverListAdapter))
        // SwipeDeleteCallback works on serverListAdapter, and attaching the helper to the list
        // enables the swipe gesture on its rows.
        dragHelper?.attachToRecyclerView(binding?.serverList)

        binding?.navigationView?.setNavigationItemSelectedListener(this)

        // The drawer opens only once launch data is Complete; before that, the tap shows the
        // loading dialog, which starts a load.
        binding?.navBinding?.menuButton?.setOnClickListener {
            if (LaunchDataSyncManager.dataState.value !is LaunchDataSyncState.Complete) {
                toggleLauncherDialog()
                return@setOnClickListener
            }
            binding?.drawerLayout?.openDrawer(GravityCompat.START)
        }

        // 点击帮助
        binding?.navBinding?.obtainMoreNumLogo?.setOnClickListener {
            // The help logo opens the support chat page through an ACTION_VIEW intent.
            this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.service.example")))
        }

        // 关闭左侧菜单
        binding?.closeDrawer?.setOnClickListener {
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
        }

        // 连接 / 断开
        binding?.headerBinding?.footerPanel?.setOnClickListener {
            // Disconnect path: pay state goes to false so the observer shows the disconnected UI,
            // the countdown stops, and the service is stopped.
            if (isVpnRunning()) {
                vpnViewModel.payStateLiveData.setValue(false)
                CountdownTimer.getInstance().cancel()
                stopVpnService(this)
            } else {
                // Connect path gates, in order: launch data Complete, agreement accepted, network
                // connected, membership not expired, then the subscription-link state picks how to
                // start.
                if (LaunchDataSyncManager.dataState.value != LaunchDataSyncState.Complete) {
                    toggleLauncherDialog()
                    return@setOnClickListener
                }
                if (!UserSession.isAgreementAccepted()) {
                    AgreePrivacyDialogFragment().show(supportFragmentManager, "agreement")
                    return@setOnClickListener
                }
                if (!NetworkUtils.isConnected()) {
                    // With no connectivity, an active VPN from another app gets its own dialog;
                    // otherwise the no-network dialog is shown.
                    if (VpnDetector.INSTANCE.isVpnActive()) {
                        showOtherVpnDialog()
                    } else {
                        showNoNetworkDialog()
                    }
                    return@setOnClickListener
                }
                val currentTime = System.currentTimeMillis()
                // Expiry comes from the member_expiry_at value that showUserInfo stored. The check
                // is >=, so with an expiry of 10:00:00 a tap at exactly 10:00:00 already counts as
                // expired.
                val expiryTime = AppHelper.formatter.parseDate(UserSession.getStringConfig("member_expiry_at"))?.time
                if (currentTime >= expiryTime!!) {
                    binding?.root?.post {
                        TopActivityDialog.showMessage(getString(R.string.subscription_expired), "确定") {
                            ActivityUtils.startActivity(MemberCenterActivity::class.java, R.anim.fade_in, R.anim.fade_out)
                        }
                    }
                    return@setOnClickListener
                }
                // The flag defaults to true when missing, so a fresh install takes the reload
                // path: Clash is stopped and ConfigLoadDialog fetches config and runs a speed
                // test.
                if (SPUtils.getInstance().getBoolean("subLinkLoadFail", true)) {
                    clashViewModel.stopClash()
                    val dialog = ConfigLoadDialog("提示", "获取配置中,请稍等") { }
                    dialog.dialog?.setCanceledOnTouchOutside(false)
                    dialog.showAndStartSpeedTest(supportFragmentManager, "showLaunchDataSyncManager")
                } else {
                    // Starts Clash through the activity result registry. The first lambda is the
                    // failure path and falls back to the same reload dialog. The trailing lambda
                    // marks the connection as paid/active and emits ClashStart.
                    clashViewModel.startClash(activityResultRegistry, {
                        clashViewModel.stopClash()
                        val dialog = ConfigLoadDialog("提示", "获取配置中,请稍等") { }
                        dialog.dialog?.setCanceledOnTouchOutside(false)
                        dialog.showAndStartSpeedTest(supportFragmentManager, "showLaunchDataSyncManager")
                    }) {
                        vpnViewModel.payStateLiveData.setValue(true)
                        eventChannel.trySend(Event.ClashStart)
                    }
                }
            }
        }

        // 来到服务器选择页面
        binding?.headerBinding?.clickChangeServer?.setOnClickListener {
            // Server selection passes the same two gates as connecting: launch data Complete, then
            // agreement accepted.
            if (LaunchDataSyncManager.dataState.value != LaunchDataSyncState.Complete) {
                toggleLauncherDialog()
                return@setOnClickListener
            }
            if (!UserSession.isAgreementAccepted()) {
                AgreePrivacyDialogFragment().show(supportFragmentManager, "agreement")
                return@setOnClickListener
            }
            ActivityUtils.startActivity(SelectActivity::class.java)
        }

        // 来到会员中心页面
        binding?.headerBinding?.progressbarTime?.setOnClickListener {
            // The expiry bar opens the member centre after the same two gates.
            if (LaunchDataSyncManager.dataState.value != LaunchDataSyncState.Complete) {
                toggleLauncherDialog()
                return@setOnClickListener
            }
            if (!UserSession.isAgreementAccepted()) {
                AgreePrivacyDialogFragment().show(supportFragmentManager, "agreement")
                return@setOnClickListener
            }
            ActivityUtils.startActivity(MemberCenterActivity::class.java, R.anim.fade_in, R.anim.fade_out)
        }

        binding?.navLoginState?.setOnClickListener {
            // The agreement gate returns without closing the drawer. Both login branches close it.
            if (!UserSession.isAgreementAccepted()) {
                AgreePrivacyDialogFragment().show(supportFragmentManager, "agreement")
                return@setOnClickListener
            }
            // No auth token sends the user to login; a token sends them to the member centre.
            if (TextUtils.isEmpty(MyApplication.application.authToken)) {
                ActivityUtils.startActivity(NewLoginActivity::class.java)
            } else {
                ActivityUtils.startActivity(MemberCenterActivity::class.java, R.anim.fade_in, R.anim.fade_out)
            }
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
        }

        binding?.avatarInvation?.setOnClickListener {
            // Copying needs a login and a non-empty code from showUserInfo; each failure shows a
            // message instead.
            if (TextUtils.isEmpty(MyApplication.application.authToken)) {
                TopActivityDialog.showMessage("你还没有登录")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(invitationCode)) {
                TopActivityDialog.showMessage("没有邀请id")
                return@setOnClickListener
            }
            copyToClipboard(this, invitationCode)
        }

        binding?.avatarAccount?.setOnClickListener {
            // Same gates as the invitation copy, applied to the stored user name.
            if (TextUtils.isEmpty(MyApplication.application.authToken)) {
                TopActivityDialog.showMessage("你还没有登录")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(userName)) {
                TopActivityDialog.showMessage("没有账号信息")
                return@setOnClickListener
            }
            copyToClipboard(this, userName)
        }

        binding?.navigationLoginBtn?.setOnClickListener {
            ActivityUtils.startActivity(NewLoginActivity::class.java)
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
        }

        // The header container, VIP tag and avatar all route through openAccountPage, so guests
        // and logged-out users land on login.
        binding?.navigationHeaderContainer?.setOnClickListener { openAccountPage() }
        binding?.navigationVipTag?.setOnClickListener { openAccountPage() }
        binding?.navAvatarImg?.setOnClickListener { openAccountPage() }

        // The agreement gate runs before any entry is matched. Entries are matched by display
        // name, so each branch must use the same string resource or literal that initLeftMenu used
        // for that entry.
        menuListAdapter.setOnItemClickListener { _, _, position ->
            val entity = menuList[position]
            if (!UserSession.isAgreementAccepted()) {
                AgreePrivacyDialogFragment().show(supportFragmentManager, "agreement")
                return@setOnItemClickListener
            }
            when (entity.name) {
                // Mirrors the flavor choice in initLeftMenu, so the first entry matches under
                // either subscribe mode.
                getString(if (BuildFlavor.isNewSubscribeMode()) R.string.my_node else R.string.select_title) -> {
                    ActivityUtils.startActivity(SelectActivity::class.java)
                }

                "我的余额" -> {
                    ActivityUtils.startActivity(BalanceActivity::class.java)
                }

                getString(R.string.my_order) -> {
                    ActivityUtils.startActivity(MyOrderActivity::class.java)
                }

                getString(R.string.pay_my_coupons) -> ActivityUtils.startActivity(MyCouponsActivity::class.java)

                getString(R.string.recommend) -> {
                    ActivityUtils.startActivity(RecommendActivity::class.java)
                }

                getString(R.string.loss_prevention) -> {
                    ActivityUtils.startActivity(LossPreventionActivity::class.java)
                }

                getString(R.string.msg_text) -> {
                    // The current unread count is persisted before the messages screen opens.
                    SPUtils.getInstance().put("noticeNum", noticeNum)
                    ActivityUtils.startActivity(InformationActivity::class.java)
                }

                getString(R.string.clash_navigation) -> {
                    // When the tunnel is down, prepareVpn is called first; NavigationActivity is
                    // opened in both cases.
                    if (isVpnRunning()) {
                        ActivityUtils.startActivity(NavigationActivity::class.java)
                    } else {
                        prepareVpn()
                        ActivityUtils.startActivity(NavigationActivity::class.java)
                    }
                }

                getString(R.string.update_sub_remotely) -> {
                    // Remote refresh: a running tunnel is stopped. Setting both flags true makes
                    // the goods observer rebuild clash_link and sends the next connect through the
                    // reload dialog. Launch data and user info are then re-requested.
                    if (isVpnRunning()) {
                        clashViewModel.stopClash()
                    }
                    SPUtils.getInstance().put("paySuccessFetchUrl", true)
                    SPUtils.getInstance().put("subLinkLoadFail", true)
                    lifecycleScope.launch {
                        LaunchDataSyncManager.getInformation()
                    }
                    cusServiceViewModel.loadUserInfo(this)
                }

                getString(R.string.online_service) -> {
                    // Opens the support chat page in a browser, the same target as the help logo.
                    ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.service.example")))
                }

                "联系与反馈" -> {
                    ActivityUtils.startActivity(CustomerServiceActivity::class.java)
                }

                getString(R.string.service_agreement) -> {
                    // The agreement and privacy entries are added only in the Phase01 menu and
                    // open web pages.
                    ActivityUtils.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://help.service.example/service.html"))
                    )
                }

                getString(R.string.privacy_policy) -> {
                    ActivityUtils.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://help.service.example/private.html"))
                    )
                }
            }
            // Reached after any matched or unmatched name, so the drawer closes on every tap that
            // passed the agreement gate.
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
        }

    }

    fun initLeftMenu() {
        // Only exactly zero hides the badge; any other value, including a negative one, shows it.
        if (badgeCount == 0) {
            binding?.navBinding?.numTagBadge?.visibility = View.GONE
        } else {
            binding?.navBinding?.numTagBadge?.visibility = View.VISIBLE
        }
        // The list is cleared and rebuilt on every call, so calling this repeatedly does not
        // duplicate entries.
        menuList.clear()
        val menus = mutableListOf<LeftMenuEntity>().apply {
            this.add(
                LeftMenuEntity(
                    draw = ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_menu_my_node),
                    name = if (BuildFlavor.isNewSubscribeMode()) {
                        getString(R.string.my_node)
                    } else {
                        getString(R.string.select_title)
                    }
                )
            )
        }
        menus.add(
            LeftMenuEntity(
                draw = ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_menu_my_order),
                name = getString(R.string.my_order)
            )
        )

        menus.add(
            LeftMenuEntity(
                draw = ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_menu_my_info),
                name = getString(R.string.msg_text),
                num = badgeCount
            )
        )
        // Inserted at index 2, between the orders and messages entries. Example: [node, orders,
        // messages] becomes [node, orders, navigation, messages].
        if (BuildFlavor.isShowNavigation()) {
            menus.add(
                2,
                LeftMenuEntity(
                    draw = ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_menu_my_navigation),
                    name = getString(R.string.clash_navigation)
                )
            )
        }
        // Phase01 builds show the agreement and privacy entries in place of recommend and loss
        // prevention.
        if (!BuildFlavor.isPhase01Version()) {
            menus.add(
                LeftMenuEntity(
                    draw = ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_menu_my_recommend),
                    name = getString(R.string.recommend)
                )
            )
            menus.add(
                LeftMenuEntity(
                    draw = ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_main_loss_prevention),
                    name = getString(R.string.loss_prevention)
                )
            )
        } else {
            menus.add(
                LeftMenuEntity(
                    draw = ContextCompat.getDrawable(this@MainActivity, R.mipmap.item_provacy),
                    name = getString(R.string.service_agreement)
                )
            )
            menus.add(
                LeftMenuEntity(
                    draw = ContextCompat.getDrawable(this@MainActivity, R.mipmap.item_agreement),
                    name = getString(R.string.privacy_policy)
                )
            )
        }
        // Balance uses a literal name, which the click listener matches against the same literal.
        menus.add(
            LeftMenuEntity(
                draw = ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_menu_my_order),
                name = "我的余额"
            )
        )
        menus.add(
            LeftMenuEntity(
                draw = ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_menu_online_service),
                name = getString(R.string.online_service)
            )
        )
        menus.add(
            LeftMenuEntity(
                draw = ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_menu_online_service),
                name = "联系与反馈"
            )
        )
        menus.add(
            LeftMenuEntity(
                draw = ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_menu_clash_config),
                name = getString(R.string.update_sub_remotely)
            )
        )
        menus.add(LeftMenuEntity(draw = ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_menu_my_order), name = getString(R.string.pay_my_coupons)))

        // Non-Phase01 with navigation yields 11 entries: node, orders, navigation, messages,
        // recommend, loss prevention, balance, online service, contact, remote update, coupons.
        menuList.addAll(menus)

        // Layout manager and adapter are set again on every rebuild, alongside the new list
        // contents.
        binding?.navList?.apply {
            layoutManager = LinearLayoutManager(this@MainActivity, LinearLayoutManager.VERTICAL, false)
            adapter = menuListAdapter
        }

        // The adapter receives menuList itself, so its positions line up with the indexes used in
        // the click listener.
        menuListAdapter.setList(menuList)

    }


    private fun initObserver() {
        // Each collector runs in its own child coroutine, so one suspended collect does not block
        // the others. All of them end when lifecycleScope is cancelled.
        lifecycleScope.launch {
            launch { repeatObserveLaunchData(this@MainActivity) }
            launch { observeSsrNames() }
            launch { observeTokens() }
            launch { observeNotices() }
            // observeClashEvents receives the parent coroutine scope rather than the activity.
            launch { observeClashEvents(this) }
            launch { observeClashViewModelState(this@MainActivity) }
            launch { observeExhaustedTime() }
            launch { observeUserinfoInactive() }
            launch { observeUserInfoUpdate() }
            launch {
                // The footer accepts taps only while the state is Complete. The pay-state
                // observer, onResume and onLaunchDataSynced also set it clickable, so the last
                // writer wins.
                LaunchDataSyncManager.dataState.collect { state ->
                    binding?.headerBinding?.footerPanel?.isClickable = state is LaunchDataSyncState.Complete
                }
            }
        }

        mainViewModel.userInfoLiveData.observe(this@MainActivity) {
            // Posting defers the UI update to the view's message queue, so it runs after the
            // current frame's work.
            binding?.root?.post {
                showUserInfo(it)
            }
        }

        cusServiceViewModel.getPublicSettingLiveData().observe(this@MainActivity, PublicSettingObserver())

        // Whenever login state changes and a token exists, user info is reloaded.
        loginViewModel?.loginStateLiveData?.observe(this) {
            if (!TextUtils.isEmpty(MyApplication.application.authToken)) {
                cusServiceViewModel.loadUserInfo(this@MainActivity)
            }
        }

        cusServiceViewModel.getGoodsLiveData().observe(this@MainActivity, object : Observer<List<MyServiceEntity?>?> {
            override fun onChanged(value: List<MyServiceEntity?>?) {
                // A null or empty goods list is ignored and leaves service_status untouched.
                if ((value?.size ?: 0) <= 0) {
                    return
                }

                // Decided by the first entry only. service_status false stores false silently;
                // sub_status false shows the disabled message and stores false; both true
                // proceeds; any other mix shows the expired message.
                if (value?.firstOrNull()?.service_status == false) {
                    SPUtils.getInstance().put("service_status", false)
                } else if (value?.firstOrNull()?.sub_status == false) {
                    TopActivityDialog.showMessage(getString(R.string.sub_status_disabled))
                    SPUtils.getInstance().put("service_status", false)
                } else {
                    if (value?.firstOrNull()?.service_status == true) {

                        if (value.firstOrNull()?.sub_status == true) {
                            SPUtils.getInstance().put("service_status", true)
                            // Defaults to false, so the link is rebuilt only after something set
                            // paySuccessFetchUrl, such as the remote-update menu entry.
                            val payStatus = SPUtils.getInstance().getBoolean("paySuccessFetchUrl", false)
                            LogUtils.d(
                                "当前状态 sub_status:" + value.firstOrNull()?.sub_status + "   service_status:" + value.firstOrNull()?.service_status + " payStatus:" + payStatus + " "
                            )

                            SPUtils.getInstance().getString("clash_link")
                            val subLinkLoadFail = SPUtils.getInstance().getBoolean("subLinkLoadFail", true)

                            // Example: entries [A(sub true, service true), B(sub false, service
                            // true)]: clash_link is cleared, A writes its built link and clears
                            // paySuccessFetchUrl, and B shows the expired alert.
                            if (payStatus) {
                                cusServiceViewModel.loadUserInfo(this@MainActivity)
                                // The first entry clears clash_link. Only entries with both
                                // statuses true write a built link back; every other entry shows
                                // the expired alert.
                                for (i in 0 until value.size) {
                                    val uuid = value[i]?.sub_uuid
                                    LogUtils.d("clash-----------", "sub_uuid--------: " + (if (uuid != null) "***" else null))
                                    val subLink = uuid?.let { UserSession.buildSubscriptionUrl(it) }
                                    if (i == 0) SPUtils.getInstance().put("clash_link", "")
                                    if (value[i]?.sub_status == true && value[i]?.service_status == true) {
                                        if (subLink != null) {
                                            lifecycleScope.launch {
                                                SPUtils.getInstance().put("clash_link", UserSession.buildSubscriptionUrl(uuid))
                                            }
                                        }
                                        SPUtils.getInstance().put("paySuccessFetchUrl", false)
                                        continue
                                    }
                                    TopActivityDialog.showMessage(getString(R.string.subscription_expired))
                                }
                                refreshView()
                                return
                            }
                            // Outside a rebuild, config is refreshed only if the last subscription
                            // link loaded successfully.
                            if (!subLinkLoadFail) {
                                vpnViewModel.refreshConfig()
                            }
                            refreshView()
                            return
                        }
                    }
                    TopActivityDialog.showMessage(getString(R.string.subscription_expired))
                }
                refreshView()
            }
        })

        mainViewModel.versionLiveData.observe(this@MainActivity) { result ->

            if (result != null) {

                // Version fields are parsed with toInt, so they must be numeric strings. Example:
                // installed 40, minimum 42, latest 45 gives a forced dialog; installed 43 gives an
                // optional one; installed 45 gives none.
                val isForce = AppInfo.getVersionCode(this@MainActivity.baseContext) < result.platforms.googlepay.min_supported_version.toInt()

                if (AppInfo.getVersionCode(this@MainActivity.baseContext) < result.platforms.googlepay.version.toInt()) {
                    val actionUrl = result.platforms.googlepay.update_url
                    val msg = result.platforms.googlepay.release_notes

                    val bean = VersionBean(url = actionUrl, content = msg, forceUpdate = isForce)
                    UpdateDialog(this@MainActivity, bean).show()

                } else if (mainViewModel.progress.value == true) {
                    showMessage(this@MainActivity, "已是最新版本")
                }
            }
        }

        var clickableJob: Job? = null
        // Each pay-state change cancels the previous 3 s timer and schedules a new one that
        // re-enables the footer. Both non-null branches cancel it, so the timer survives only when
        // the state is null.
        vpnViewModel.payStateLiveData.observe(this) { state ->
            clickableJob?.cancel()
            clickableJob = launch {
                delay(3_000)
                binding?.headerBinding?.footerPanel?.isClickable = true
            }

            if (state != null) {
                if (state) {
                    // The connected UI is built inside a coroutine because renderSsrName suspends.
                    // Its clickableJob cancel therefore runs after this dispatch, not immediately.
                    CoroutineScope(Dispatchers.Main).launch {
                        clickableJob?.cancel()
                        binding?.headerBinding?.divider?.visibility = View.GONE
                        binding?.headerBinding?.linConnected?.visibility = View.VISIBLE
                        binding?.headerBinding?.badge?.visibility = View.GONE
                        renderSsrName()
                    }
                } else {
                    // The disconnected UI shows the badge, the connect text and the ripple, and
                    // makes the footer tappable at once.
                    binding?.headerBinding?.divider?.visibility = View.GONE
                    clickableJob?.cancel()
                    binding?.headerBinding?.linConnected?.visibility = View.GONE
                    binding?.headerBinding?.badge?.visibility = View.VISIBLE
                    binding?.headerBinding?.actionText?.text = getString(R.string.connect_device)
                    binding?.headerBinding?.ripple?.startRippleAnimation()
                    binding?.headerBinding?.badge?.background = resources.getDrawable(R.mipmap.action_bg_disconnect)
                    binding?.headerBinding?.footerPanel?.isClickable = true
                }
            }
        }

        // A true value shows the notice that traffic info is hidden in subscription mode.
        vpnViewModel.showNotiLiveData.observe(this@MainActivity) {
            if (it) {
                TopActivityDialog.showMessage(getString(R.string.sub_model_hide_traffic_info))
            }
        }

    }

    fun refreshView() {
    }

    /** Launch data is in: the connect button takes taps and the node line shows what was synced. */
    fun onLaunchDataSynced() {
        // renderSsrName suspends while it reads DataStore, so it is launched rather than called
        // directly.
        binding?.headerBinding?.footerPanel?.isClickable = true
        lifecycleScope.launch { renderSsrName() }
    }

    @SuppressLint("WrongViewCast", "CheckResult")
    fun showUserInfo(userInfoEntity: UserInfoEntity?) {
        // Logged out: the server switch is hidden and placeholder texts are set. The early return
        // leaves the avatar, guest state and countdown untouched.
        if (TextUtils.isEmpty(MyApplication.application.authToken)) {
            binding?.headerBinding?.clickChangeServer?.visibility = View.GONE

            binding?.navLoginState?.text = ContextCompat.getString(this, R.string.not_login)
            binding?.headerBinding?.headerText?.text = ContextCompat.getString(this, R.string.un_subscription)

            binding?.headerBinding?.headerText?.setTextColor(resources.getColor(R.color.sub_text_color))
            binding?.navUserName?.text = ContextCompat.getString(this, R.string.un_userName)
            binding?.navInvationCode?.text = ContextCompat.getString(this, R.string.un_invation)
            binding?.navExpiredAt?.text = ContextCompat.getString(this, R.string.expired)
            return
        }

        binding?.headerBinding?.clickChangeServer?.visibility = View.VISIBLE

        binding?.navLoginState?.text = getString(R.string.login_in)
        binding?.navRegTime?.text = userInfoEntity?.created_at?.let { AppHelper.formatter.formatDateTime(it) }

        // The manual update check is wired only for logged-in users; setting progress to true
        // makes the version observer report when no update exists.
        binding?.checkUpdate?.setOnClickListener {
            mainViewModel.progress.setValue(true)
            mainViewModel.getVersionInfo()
        }

        try {
            // Guests get the bundled avatar. Others load HOST_DOMAIN (default
            // ApiService.SERVER_URL) plus the avatar path. A URL containing ".svg" goes through
            // SvgImageLoader and anything else through Glide. Any exception falls back to the
            // bundled avatar.
            if (userInfoEntity != null && userInfoEntity.guest) {
                binding?.navAvatarImg?.let {
                    Glide.with(this).load(ContextCompat.getDrawable(this, R.mipmap.avatar_account)).into(it)
                }
            } else {
                val url = SPUtils.getInstance().getString("HOST_DOMAIN", ApiService.SERVER_URL) + (userInfoEntity?.avatar)

                if (url.contains(".svg")) {
                    val svgLoader = SvgImageLoader(this)
                    binding?.navAvatarImg?.let { svgLoader.load(url, it) }
                } else {
                    binding?.navAvatarImg?.let { Glide.with(this).load(url).into(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            binding?.navAvatarImg?.let { Glide.with(this).load(R.mipmap.avatar_account).into(it) }
        }

        try {
            binding?.navUserName?.text = userInfoEntity?.user_name
            // The invitation line is the placeholder label followed by the code.
            binding?.navInvationCode?.text = ContextCompat.getString(this, R.string.un_invation) + userInfoEntity?.invitation_code

            invitationCode = userInfoEntity?.invitation_code.toString()
            userName = userInfoEntity?.user_name.toString()

            binding?.navExpiredAt?.text = userInfoEntity?.member_expiry_at?.let { AppHelper.formatter.formatDateTime(it) } +
                    ContextCompat.getString(this, R.string.expired)

            binding?.headerBinding?.headerText?.text = userInfoEntity?.member_expiry_at?.let { AppHelper.formatter.formatDateTime(it) } +
                    ContextCompat.getString(this, R.string.expired)

        } catch (e: Exception) {
            e.printStackTrace()
            binding?.navUserName?.text = ContextCompat.getString(this, R.string.un_userName)
            binding?.navInvationCode?.text = ContextCompat.getString(this, R.string.un_invation)
            binding?.navExpiredAt?.text = ContextCompat.getString(this, R.string.expired)
            binding?.headerBinding?.headerText?.text = ContextCompat.getString(this, R.string.un_subscription)
        }

        try {
            // The countdown is cancelled first, so a timer started for an earlier user state does
            // not keep ticking while this state is rebuilt.
            CountdownTimer.getInstance().cancel()

            when (userInfoEntity?.member_level) {
                0 -> {
                    memberLevel = "免费会员"
                }

                1 -> {
                    memberLevel = "普通会员"
                }

                2 -> {
                    memberLevel = "高级会员"
                }
            }

            // The stored expiry is what the connect handler later checks, and is_guest is what the
            // countdown view choice below reads.
            statusHelper.setVipLevel(getVipLevel(userInfoEntity?.member_level))
            UserSession.putStringConfig("member_expiry_at", userInfoEntity?.member_expiry_at)

            isGuest = userInfoEntity?.guest == true
            UserSession.putIntConfig("is_guest", if (isGuest) 1 else 0)

            // Guests show expiry on title and hide headerText; members do the reverse. Example: an
            // expiry in the future shows the formatted date plus the expired suffix; one in the
            // past shows the subscription-expired text.
            if (isGuest) {
                binding?.headerBinding?.title?.visibility = View.VISIBLE
                binding?.headerBinding?.headerText?.visibility = View.GONE
                binding?.headerBinding?.headerText?.setTextColor(this.resources.getColor(R.color.time_text_color))
                binding?.headerBinding?.progressbarTime?.background = this.getDrawable(R.drawable.bg_time_trial)
                binding?.headerBinding?.tagState?.setImageResource(R.mipmap.ic_vip_trial_tag)
                binding?.headerBinding?.tagState?.visibility = View.VISIBLE

                val expiryStr = userInfoEntity?.member_expiry_at?.let { AppHelper.formatter.formatDateTime(it) }
                val currentTime = System.currentTimeMillis()
                val expiryTime = userInfoEntity?.member_expiry_at?.let { AppHelper.formatter.parseDate(it) }?.time

                if (expiryTime!! > currentTime) {
                    binding?.headerBinding?.title?.text = expiryStr + ContextCompat.getString(this, R.string.expired)
                } else {
                    binding?.headerBinding?.title?.text = getString(R.string.subscription_expired)
                }
                binding?.headerBinding?.guestTag?.visibility = View.GONE

            } else {

                CountdownTimer.getInstance().cancel()

                binding?.headerBinding?.progressbarTime?.background = this.getDrawable(R.drawable.bg_time_vip)
                binding?.headerBinding?.tagState?.setImageResource(R.mipmap.ic_vip_icon)
                binding?.headerBinding?.tagState?.visibility = View.VISIBLE

                binding?.headerBinding?.guestTag?.visibility = View.VISIBLE

                UserSession.getStringConfig("member_expiry_at")

                val currentTime = System.currentTimeMillis()
                val expiryTime = userInfoEntity?.member_expiry_at?.let { AppHelper.formatter.parseDate(it) }?.time

                if (currentTime < expiryTime!!) {
                    binding?.headerBinding?.headerText?.text =
                        AppHelper.formatter.formatDateTime(userInfoEntity!!.member_expiry_at!!) + ContextCompat.getString(this, R.string.expired)
                } else {
                    binding?.headerBinding?.headerText?.text = getString(R.string.subscription_expired)
                }
                binding?.headerBinding?.title?.visibility = View.GONE
                binding?.headerBinding?.headerText?.visibility = View.VISIBLE

            }

            // Only while connected: the countdown runs on title for guests and on headerText for
            // members, counting toward the stored expiry.
            if (isVpnRunning()) {

                // 时间处理
                val time = AppHelper.formatter.formatDateTime(UserSession.getStringConfig("member_expiry_at"))

                val targetView: TextView? = when {
                    UserSession.getIntConfig("is_guest", 0) == 1 -> { // 试用用户
                        binding?.headerBinding?.title
                    }

                    else -> { // 会员
                        binding?.headerBinding?.headerText
                    }
                }

                if (time != null) {
                    startCountdown(time, targetView!!, memberLevel)
                }

            }

        } catch (e: Exception) {
            // Any failure in this block hides both expiry texts and stops the countdown.
            e.printStackTrace()
            binding?.headerBinding?.title?.visibility = View.GONE
            binding?.headerBinding?.headerText?.visibility = View.GONE

            CountdownTimer.getInstance().cancel()
        }
    }

    fun openAccountPage() {
        // Guests and logged-out users are sent to login; only full accounts reach AccountActivity.
        // The drawer closes either way.
        if (isGuest || TextUtils.isEmpty(MyApplication.application.authToken)) {
            ActivityUtils.startActivity(NewLoginActivity::class.java)
        } else {
            ActivityUtils.startActivity(AccountActivity::class.java)
        }
        binding?.drawerLayout?.closeDrawer(GravityCompat.START)
    }

    override fun onClick(v: View?) {
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returning true marks the item as selected; no other action is taken.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The singleton timer holds a listener created with this activity, so it is stopped when
        // the activity is destroyed.
        CountdownTimer.getInstance().cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back and gamepad B keys move the task to the background without finishing it; returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            moveTaskToBack(false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Restarts the shared CountdownTimer toward endTime, ticking once a minute (60 * 1000 ms).
     * Errors are only logged.
     */
    fun startCountdown(endTime: String, endTextView: TextView, level: String) {

        try {
            val millisInTo = CountdownTimer.getMillisInTo(endTime, CountdownTimer.getEndTime(System.currentTimeMillis()))
            // The timer singleton holds only a weak reference, so it does not keep the TextView
            // alive after the activity goes away.
            val viewReference: WeakReference<TextView> = WeakReference(endTextView)

            // The instance is shared, so any running countdown is cancelled before it is
            // reconfigured and started again.
            CountdownTimer.getInstance().cancel()
            CountdownTimer.getInstance().setMillisInFuture(millisInTo)
                .setCountDownInterval(60 * 1000L).setOnTick {

                }
                .setTimerListener(ResetOnFinish(viewReference, this))
                .start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling both jobs stops a render or state read still in flight from the last resume.
        lifecycleScope.launch {
            renderJob?.cancel()
            stateJob?.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        // Unless shouldSkipRefresh says otherwise, launch data, VIP level, user info and the
        // customer-service list are all re-requested.
        if (!shouldSkipRefresh()) {
            LaunchDataSyncManager.getInformation()
            mainViewModel.getVipLevel()
            cusServiceViewModel.loadUserInfo(this)
            cusServiceViewModel.loadCustomerServiceList(this)
        }

        binding?.headerBinding?.footerPanel?.isClickable = true
        binding?.headerBinding?.divider?.visibility = View.GONE

        // The old jobs are replaced by fresh ones; the outer coroutine waits 100 ms and then joins
        // both.
        lifecycleScope.launch {
            renderJob?.cancel()
            stateJob?.cancel()
            renderJob = launch {
                renderSsrName()
            }
            stateJob = launch {
                dataState = LaunchDataSyncManager.dataState.value
            }
            delay(100)
            renderJob?.join()
            stateJob?.join()
        }

        // Clash view-model state mirrors the tunnel: 0 when stopped, 1 when running.
        if (!isVpnRunning()) {
            clashViewModel.setState(0)
        } else {
            clashViewModel.setState(1)
        }
    }

    override fun onStop() {
        super.onStop()
        CountdownTimer().cancel()
    }

    suspend fun renderSsrName() {
        // Each first() suspends until DataStore emits a value, so this must run in a coroutine.
        var countryName: String = DataStoreManager.getInstance().clashTag.first()
        val nodeName: String = DataStoreManager.getInstance().clashNode.first()
        val serverJson: String = DataStoreManager.getInstance().clashAllNodes.first()

        // Unparseable or null JSON becomes an empty list, so the lookup below simply finds
        // nothing.
        val list = GsonUtils.fromJson<List<SelectServersCountryEntity>?>(
            serverJson,
            object : TypeToken<List<SelectServersCountryEntity>>() {}.type
        ) ?: emptyList()

        // An empty tag or the auto-select label means automatic mode: the country line shows the
        // auto label and the node line is filled in below.
        if (countryName.isEmpty() || countryName == "自动匹配最快网络") {
            binding?.headerBinding?.countryName?.text = "自动匹配最快网络"

            val countryByNodeName = ClashManager.getCountryByNodeName(nodeName)
            // The node label starts from ClashManager's country for the node, or the "not
            // selected" text when that is empty. The first country whose proxys contain a remark
            // equal to nodeName then replaces it with its name.
            var currentNode: String = if (countryByNodeName.isEmpty()) "未选择" else countryByNodeName
            for (entity in list) {
                val matched = entity.proxys?.filter { it.remarks == nodeName }
                if (matched == null || matched.isEmpty()) {
                    continue
                }
                entity.name?.let { currentNode = it }
                break
            }

            // The prefix reads "current node" while the tunnel runs and "last node" otherwise.
            // Example: the node is listed under country Japan, so the line shows the prefix
            // followed by Japan.
            binding?.headerBinding?.nodeName?.text =
                (if (isVpnRunning()) "当前节点：" else "上次节点：") + currentNode
            binding?.headerBinding?.countryName?.visibility = View.VISIBLE
            appHelper?.let { helper ->
                val icon = helper.findCountryIcon("自动匹配最快网络")
                binding?.headerBinding?.countryFlag?.setImageResource(icon)
            }
            binding?.headerBinding?.nodeName?.visibility = View.VISIBLE
        } else {
            if (countryName.isEmpty()) {
                countryName = ClashManager.getCountryByNodeName(nodeName)
            }
            // A specific country shows its own name and flag, and the node line is hidden.
            binding?.headerBinding?.countryName?.text = countryName
            binding?.headerBinding?.countryName?.visibility = View.VISIBLE
            appHelper?.let { helper ->
                val icon = helper.findCountryIcon(countryName)
                binding?.headerBinding?.countryFlag?.setImageResource(icon)
            }
            binding?.headerBinding?.nodeName?.visibility = View.GONE
        }
    }

    fun checkAppUpdate() {
        val appUpdateInfo = appUpdateManager.appUpdateInfo
        // Starts the update only when all three hold: an update is available, the staleness in
        // days is known, and an immediate update is allowed. A SendIntentException is only logged.
        appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.clientVersionStalenessDays() != null &&
                info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                        info,
                        updateActivityResultLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    )
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun toggleLauncherDialog(showResult: Boolean = false) {
        // A single dialog is reused; its dismiss callback clears the field, so a later call
        // creates a new one.
        if (launcherConfigDialog == null) launcherConfigDialog = LauncherConfigLoadDialog(
            "提示",
            "网络连接异常导致配置加载失败，请检查您的网络是否正常，如有开别的加速器请关闭。"
        ) {
            launcherConfigDialog = null
        }
        // Once the fragment is added, nothing happens. An unadded dialog that is still showing
        // also returns early, which avoids stacking a second copy.
        if (launcherConfigDialog?.isAdded == false) {
            if (launcherConfigDialog?.dialog?.isShowing == true) {
                return
            }
            // showResult defaults to false, so every call in this activity uses showAndLoad, which
            // starts a load as it shows.
            if (showResult) {
                launcherConfigDialog?.show(supportFragmentManager, "showLaunchDataSyncManager")
            } else {
                launcherConfigDialog?.showAndLoad(supportFragmentManager, "showLaunchDataSyncManager")
            }
        }
    }

}
