/*
 * Android Service that also implements the update library's IUpdateHttpService; binding to it is
 * refused because onBind returns null.
 */
package com.selderix.acc.dialog.updata

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.xuexiang.xupdate.proxy.IUpdateHttpService

// 更新服务，继承 Service 并实现 UpdateHttpService 接口
class OKHttpUpdateHttpService : Service(), IUpdateHttpService {

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
