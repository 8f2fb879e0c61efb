/*
 * Shows the signed-in user's account screen: avatar, name, password with a show/hide toggle,
 * member level and expiry, a list of bound devices, and controls to log in, register, log out or
 * delete the account. onCreate binds the views and creates two ViewModels. It then calls
 * setupListeners, which requests user info and the bound-device list, and observeViewModels, which
 * fills the views when those LiveData emit. The isGuest flag is shared by the user-info observer,
 * onResume and updateGuestVisibility, and it decides which buttons show. The devices list is
 * shared by the device observer, the adapter and the item-click handler.
 */
package com.selderix.acc.ui

import android.content.Intent
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.selderix.acc.R
import com.selderix.acc.dialog.LogOutDialog
import com.selderix.acc.dialog.TipDialog
import com.selderix.acc.factory.SvgImageLoader
import com.selderix.acc.model.ApiService
import com.selderix.acc.model.BindPhoneEntity
import com.selderix.acc.model.DeleteLineEvent
import com.selderix.acc.vm.CusServiceViewModel
import com.selderix.acc.vm.DeviceViewModel
import app.adapter.DeviceListAdapter
import app.binding.ActivityAccountBinding
import app.core.AppHelper
import app.core.AccountSessionHelper
import app.core.toZeroIfNull
import app.core.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import events.EventBusManager
import org.greenrobot.eventbus.Subscribe

class AccountActivity : BaseVPNActivity(), View.OnClickListener {
    private var avatarView: ImageView? = null

    private var titleView: TextView? = null

    private var usernameView: TextView? = null

    private var appVersionView: TextView? = null

    private var passwordView: TextView? = null

    private var passwordToggle: CheckBox? = null

    private var settingButton: TextView? = null

    private var memberLevelView: TextView? = null

    private var memberExpiryView: TextView? = null

    private var userViewModel: CusServiceViewModel? = null

    private var accountViewModel: DeviceViewModel? = null

    private var deviceList: RecyclerView? = null

    private var passwordRow: LinearLayout? = null

    private var currentUserId: Int? = null

    private var currentDeviceId: String? = ""

    private var logoutButton: TextView? = null

    private var deleteAccountButton: TextView? = null

    private var isGuest = false

    private var guestLayout: LinearLayout? = null

    private var loginButton: TextView? = null

    private var registerButton: TextView? = null

    private var backButton: ImageView? = null

    /**
     * Backing rows for the device adapter; the device observer rebuilds it on every emission, and
     * item clicks index into it by adapter position.
     */
    private val devices: MutableList<BindPhoneEntity.DataBean> = ArrayList()
    private val adapter by lazy { createDeviceAdapter() }

    private fun createDeviceAdapter(): DeviceListAdapter {
        return DeviceListAdapter()
    }

    private fun observeViewModels() {
        // The avatar branch reads isGuest before this observer updates it at the end, so it uses
        // the value from onResume or from the previous emission.
        userViewModel?.getUserInfoLiveData()?.observe(this) { entity ->
            try {
                if (isGuest) {
                    avatarView?.let {
                        Glide.with(this@AccountActivity)
                            .load(ContextCompat.getDrawable(this@AccountActivity, R.mipmap.i0)).into(it)
                    }
                } else {
                    // The avatar path from the user entity is appended to a host read from
                    // SPUtils, falling back to ApiService.SERVER_URL when none is stored.
                    val baseUrl = SPUtils.getInstance().getString("HOST_DOMAIN", ApiService.SERVER_URL)
                    val url = baseUrl + entity?.avatar

                    // Paths ending in .svg go through SvgImageLoader and all others go through
                    // Glide.
                    if (url.endsWith(".svg")) {
                        val requestBuilder = SvgImageLoader(this@AccountActivity)
                        avatarView?.let {
                            requestBuilder.load(url, it)
                        }
                    } else {
                        avatarView?.let {
                            Glide.with(this@AccountActivity)
                                .load(url)
                                .into(it)
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure while loading the avatar is only logged, so the name, password and
                // member fields below are still filled.
                e.printStackTrace()
            }

            usernameView?.text = entity?.user_name
            passwordView?.text = entity?.password
            // An empty or null password hides the whole password row rather than showing a blank
            // field.
            if (TextUtils.isEmpty(entity?.password)) {
                passwordRow?.visibility = View.GONE
            } else {
                passwordRow?.visibility = View.VISIBLE
            }


            // Levels 0, 1 and 2 each pick their own string resource; any other value, or a null
            // entity, falls through to R.string.L.
            if (entity?.member_level == 0) {
                memberLevelView?.text = ContextCompat.getString(this@AccountActivity, R.string.w)
            } else if (entity?.member_level == 1) {
                memberLevelView?.text = ContextCompat.getString(this@AccountActivity, R.string.e0)
            } else if (entity?.member_level == 2) {
                memberLevelView?.text = ContextCompat.getString(this@AccountActivity, R.string.Z)
            } else {
                memberLevelView?.text = ContextCompat.getString(this@AccountActivity, R.string.L)
            }
            // A null expiry leaves the text null, which clears the view.
            memberExpiryView?.text =
                entity?.member_expiry_at?.let { AppHelper.formatter.formatDateTime(it) }
            isGuest = entity?.guest == true
            updateGuestVisibility(isGuest)
        }

        accountViewModel?.bindPhoneResult?.observe(this) { entity ->
            devices.clear()
            entity?.data?.let {
                devices.addAll(it)
            }
            val size = devices.size
            // The placeholder has an empty device_id, which the item-click handler treats as not
            // clickable; the same instance is added for every padding slot.
            val dataBean = BindPhoneEntity.DataBean()
            dataBean.device_id = ""

            UserSession.userInfo
            // The padding target comes from UserSession's member level, not from the entity
            // delivered to the user-info observer.
            val memberLv = UserSession.getMemberLevel()

            // 按会员等级用空项补足设备列表
            if (memberLv == 2) {
                if (size == 0) {
                    devices.add(dataBean)
                    devices.add(dataBean)
                    devices.add(dataBean)
                }
                if (size == 1) {
                    devices.add(dataBean)
                    devices.add(dataBean)
                }
                if (size == 2) {
                    devices.add(dataBean)
                }
            } else {
                if (size == 0) {
                    devices.add(dataBean)
                    devices.add(dataBean)
                }
                if (size == 1) {
                    devices.add(dataBean)
                }
            }
            currentDeviceId = entity?.current
            // The id of the first bound device is kept as currentUserId and later passed to
            // deleteDevice on logout; it is null when the list is empty.
            currentUserId = entity?.data?.firstOrNull()?.iD
            // The current device id is handed to the adapter before setList, so the new rows are
            // bound with it.
            adapter.updateCurrentDeviceId(currentDeviceId)
            adapter.setList(devices)
        }

        // Any delete result, whatever its message, triggers a fresh device fetch, which rebuilds
        // and re-pads the list.
        accountViewModel?.deleteResult?.observe(this) { message ->
            accountViewModel?.fetchBindPhone(this@AccountActivity)
        }
    }

    private fun setupListeners() {

        // These loads start before observeViewModels registers the observers; LiveData delivers
        // its latest value to an observer once it becomes active, so results are not lost.
        userViewModel?.loadUserInfo(this)
        accountViewModel?.fetchBindPhone(this)

        // 初始化密码状态
        passwordView?.transformationMethod = PasswordTransformationMethod()
        // A checked toggle masks the password and an unchecked one shows it, matching the masked
        // initial state.
        passwordToggle?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // 选中：隐藏密码
                passwordView?.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                // 未选中：显示密码
                passwordView?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // 切换后将光标重置到文本末尾
            val editable = passwordView?.text
            // The cursor is moved to the end only when the text is Spannable; a plain String text
            // is left as is.
            if (editable is Spannable) {
                Selection.setSelection(editable, editable.length)
            }
        }
    }

    /**
     * Guests see the login and register layout, while signed-in users see the logout and
     * delete-account buttons instead.
     */
    private fun updateGuestVisibility(isGuest: Boolean) {
        if (isGuest) {
            guestLayout?.visibility = View.VISIBLE
            logoutButton?.visibility = View.GONE
            deleteAccountButton?.visibility = View.GONE
        } else {
            guestLayout?.visibility = View.GONE
            logoutButton?.visibility = View.VISIBLE
            deleteAccountButton?.visibility = View.VISIBLE
        }
    }

    /**
     * The ids are checked in separate if statements, not else-if; each handled id starts its
     * screen and finishes this one, except the back id, which only finishes.
     */
    override fun onClick(v: View) {
        val intent = Intent()

        if (v.id == R.id.Q3) {
            finish()
        }

        if (v.id == R.id.G3) {
            intent.setClass(this, NewLoginActivity::class.java)
            startActivity(intent)
            finish()
        }

        if (v.id == R.id.H3) {
            intent.setClass(this, RegisterEmailActivity::class.java)
            startActivity(intent)
            finish()
        }

        // The settings button is hidden in onCreate, so this branch runs only if something makes
        // it visible.
        if (v.id == R.id.P3) {
            ActivityUtils.startActivity(SettingActivity::class.java)
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val rootView = binding.root
        // setupEdgeToEdge is given the bound root view, which is also set as the content view.
        setupEdgeToEdge(rootView)

        backButton = findViewById(R.id.Q3)
        backButton?.setOnClickListener(this)

        titleView = findViewById(R.id.R3)
        avatarView = findViewById(R.id.j2)
        appVersionView = findViewById(R.id.J3)
        usernameView = findViewById(R.id.b)
        passwordView = findViewById(R.id.c)
        passwordToggle = findViewById(R.id.j0)
        passwordRow = findViewById(R.id.P2)
        memberLevelView = findViewById(R.id.d)
        memberExpiryView = findViewById(R.id.e)
        deviceList = findViewById(R.id.a)
        logoutButton = findViewById(R.id.I3)
        deleteAccountButton = findViewById(R.id.d4)
        guestLayout = findViewById(R.id.X1)
        loginButton = findViewById(R.id.G3)
        registerButton = findViewById(R.id.H3)
        settingButton = findViewById(R.id.P3)
        // The settings button is wired to onClick here, although it stays hidden.
        settingButton?.setBackgroundResource(R.mipmap.b)
        settingButton?.visibility = View.GONE
        settingButton?.setOnClickListener(this)
        registerButton?.setOnClickListener(this)
        loginButton?.setOnClickListener(this)

        titleView?.text = ContextCompat.getString(this, R.string.a)

        userViewModel = ViewModelProvider(this)[CusServiceViewModel::class.java]

        // 用于绑定设备列表页面的 ViewModel 引用
        accountViewModel = ViewModelProvider(this)[DeviceViewModel::class.java]

        adapter.setList(devices)

        // 初始化 RecyclerView 设备列表
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        deviceList?.layoutManager = layoutManager
        // 设置 Adapter
        deviceList?.adapter = adapter
        // The list is cleared after being passed to the adapter; the device observer fills it
        // later.
        devices.clear()
        setupListeners()
        observeViewModels()

        // 注册 EventBus 订阅
        EventBusManager.getDefault().register(this)
        appVersionView?.setText(AppHelper.formatter.getVersionName(this))


        if (logoutButton != null) {
            // Logout and delete-account use their own handlers rather than the shared onClick.
            logoutButton?.setOnClickListener { view -> showLogOutDialog(view) }
        }

        if (deleteAccountButton != null) {
            deleteAccountButton?.setOnClickListener { view -> onDeleteAccountClicked(view) }
        }
        
        // Clicks open the unbind dialog only for real devices: placeholders have an empty
        // device_id, and the current device is excluded, so neither can be unbound from this list.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = devices[position]
            if (currentDeviceId != item.device_id && !TextUtils.isEmpty(item.device_id)) {
                val dialog = TipDialog()
                dialog.setMessage("是否取消绑定？")
                dialog.setActionListener(object : TipDialog.ActionListener {
                    override fun onConfirm() {
                        item?.let {
                            // A successful delete posts to deleteResult, whose observer refetches
                            // the list.
                            accountViewModel?.deleteDevice(this@AccountActivity, it.iD, it.device_id)
                        }
                        dialog.dismiss()
                    }
                })
                dialog.show(supportFragmentManager, "tipDialog")
            }
        }
    }

    /**
     * Unregistering after super.onDestroy matches the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消 EventBus 订阅
        EventBusManager.getDefault().unregister(this)
    }

    /**
     * 接收 DeleteLineEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteLineEvent) {
    }

    override fun onResume() {
        super.onResume()
        try {
            // The guest flag is re-read from UserSession on every resume, so the button layout
            // follows session changes made on other screens before user info arrives again.
            val userInfo = UserSession.userInfo
            isGuest = userInfo?.guest == true
            updateGuestVisibility(isGuest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showLogOutDialog(view: View) {
        val dialog = LogOutDialog()
        dialog.setConfirmListener(object : LogOutDialog.ConfirmListener {
            override fun onConfirm() {
                // The device removal and session clearing run on the IO dispatcher; only
                // dismissing the dialog and starting the login screen switch back to Main.
                CoroutineScope(Dispatchers.IO).launch {
                    accountViewModel?.deleteDevice(
                        this@AccountActivity,
                        currentUserId.toZeroIfNull(),
                        currentDeviceId
                    )
                    // 登出
                    AccountSessionHelper.clearSession()
                    withContext(Dispatchers.Main) {
                        dialog.dismiss()
                        val bundle = Bundle()
                        // The login screen receives this text under the errorMsg extra key.
                        bundle.putString("errorMsg", "删除设备成功")
                        val intent = Intent(this@AccountActivity, NewLoginActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }

            }
        })
        dialog.show(supportFragmentManager, "logOutDialog")
    }

    /**
     * The clicked view is not used; the method opens LogoutAccountActivity and then finishes this
     * screen.
     */
    private fun onDeleteAccountClicked(button: View) {
        ActivityUtils.startActivity(LogoutAccountActivity::class.java)
        finish()
    }
}
