/*
 * Saves public settings as they arrive and, only while my_main_login is false, passes the node
 * update time to the Clash manager.
 */
package com.selderix.acc.ui

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.MyApplication
import com.selderix.acc.manager.clash.ClashManager
import com.selderix.acc.model.PublicSettingEntity
import app.core.UserSession

class PublicSettingObserver : Observer<PublicSettingEntity> {

    /**
     * The review flag and backend URL list are saved before the login checks, so they persist even
     * when the method returns early.
     */
    override fun onChanged(value: PublicSettingEntity) {
        // 审核状态
        SPUtils.getInstance().put(
            "is_reviewing",
            value.android_reviewing
        )

        // 接口域名列表
        UserSession.putStringConfig("base_url_list", value.backend_url)

        // 已登录时直接返回
        if (SPUtils.getInstance().getBoolean("my_main_login", false)) {
            return
        }

        // Still runs when my_onclick_login is true, because that check comes after it.
        ClashManager.update(value.node_updated_at)

        if (SPUtils.getInstance().getBoolean("my_onclick_login", false)) {
            return
        }

        // 检查本地保存的auth token
        if (TextUtils.isEmpty(MyApplication.application.authToken)) {
            value.enable_guest_register
        }
    }
}
