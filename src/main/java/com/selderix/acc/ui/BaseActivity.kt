/*
 * Common base for the app's activities. It wraps the base context with the saved language, sets up
 * the window for edge-to-edge with system-bar padding, registers each activity with the activity
 * stack manager and loads the app config on creation. View models are created lazily through
 * ViewModelProvider scoped to the activity, so each is built on first access and then reused.
 * Subclasses get the inset padding automatically when they call setContentView with a layout id.
 */
package com.selderix.acc.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import app.core.ConfigImporter
import app.core.LocaleHelper
import com.selderix.acc.factory.ActivityStackManager
import com.selderix.acc.vm.AppConfigViewModel
import com.selderix.acc.vm.AppsFlyerViewModel
import com.selderix.acc.vm.CusServiceViewModel
import com.selderix.acc.vm.MainViewModel
import com.selderix.acc.vm.MetaAdsViewModel

abstract class BaseActivity: AppCompatActivity() {

    protected val metaAdsViewModel: MetaAdsViewModel by lazy {
        ViewModelProvider(this)[MetaAdsViewModel::class.java]
    }

    protected val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(this)[MainViewModel::class.java]
    }

    protected val appsFlyerViewModel: AppsFlyerViewModel by lazy {
        ViewModelProvider(this)[AppsFlyerViewModel::class.java]
    }

    val cusServiceViewModel: CusServiceViewModel by lazy {
        ViewModelProvider(this)[CusServiceViewModel::class.java]
    }

    protected val appConfigViewModel: AppConfigViewModel by lazy {
        ViewModelProvider(this)[AppConfigViewModel::class.java]
    }

    override fun attachBaseContext(newBase: Context?) {
        // When newBase is null, context stays null and null is what reaches super.
        val context = newBase?.let {
            LocaleHelper.wrap(it, ConfigImporter.getLanguage(it))
        }
        super.attachBaseContext( context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the edge-to-edge window setup happens before the
        // activity builds its content.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // This property exists only from API 29 (Q), hence the version check. Setting it
                // to false stops the system from adding a contrast scrim behind the navigation
                // bar.
                window.isNavigationBarContrastEnforced = false
            }
        }
        // 根据亮色模式设置状态栏和导航栏图标颜色
        window?.let { window ->
            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
            // 设置状态栏图标颜色
            windowInsetsController.isAppearanceLightStatusBars = !ConfigImporter.isDarkMode(this)
            // Light appearance is requested only when not in dark mode, which gives dark icons on
            // a light theme and light icons in dark mode.
            windowInsetsController.isAppearanceLightNavigationBars = !ConfigImporter.isDarkMode(this)
        }
        // Every activity registers here on creation. If getInstance returns null, registration is
        // skipped.
        ActivityStackManager.getInstance()?.addActivity(this)
        appConfigViewModel.loadConfig()
    }

    // 如果需要自定义返回按钮行为
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home/up item is treated as a back press and consumed by returning
                // true.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only this layout-id overload adds the inset handling. Content set through the View overloads
     * does not get it.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // 设置内容视图后，立即处理布局适配
        findViewById<View>(android.R.id.content)?.let { rootView ->
            setupEdgeToEdge(rootView)
        }
    }

    /**
     * 设置边缘到边缘的适配
     * 子类可以重写此方法来自定义适配逻辑
     */
    open fun setupEdgeToEdge(rootView: View) {
        // The content root's padding is replaced by the system-bar insets, overwriting any padding
        // from the layout. For example, a 24 px status bar and a 48 px navigation bar give top
        // padding 24 and bottom padding 48.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            // 获取系统栏信息
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            // 直接应用Insets到Padding
            view.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )

            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
}
