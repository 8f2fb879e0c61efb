/*
 * Updates the header from the latest notice list. It records the list size, shows an unread badge,
 * scrolls the first notice's content as a marquee, may open that notice as a dialog once, and
 * makes a header row tap open it. Auto-opening needs isKeepAlive, a non-positive span to the
 * stored noticeShowTime and LaunchDataSyncManager's approval for that notice id. When the notice
 * has both a title and content, it opens and clears isKeepAlive.
 */
package com.selderix.acc.ui

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.selderix.acc.dialog.NoticeDialog
import com.selderix.acc.manager.LaunchDataSyncManager
import com.selderix.acc.model.InformationEntity
import kotlin.math.abs

private fun MainActivity.showNoticeDialog(entity: InformationEntity, activity: MainActivity, view: View) {
    val title = entity.title ?: return
    val content = entity.content ?: return
    NoticeDialog(title, content).show(activity.supportFragmentManager, "Notice")
}

suspend fun MainActivity.collectNotices(list: List<InformationEntity>) {
    if (list.isEmpty()) return
    noticeNum = list.size
    val sp = SPUtils.getInstance()
    val savedCount = sp.getInt("noticeNum", 0)
    // For example, a stored 5 with 8 notices gives 3, a stored 10 gives 2 through abs, and a
    // stored 8 gives 0.
    val unreadCount = if (savedCount == list.size) 0 else abs(list.size - savedCount)
    setBadgeCount(unreadCount)
    list.firstOrNull()?.let { entity ->
        binding?.headerBinding?.thirdTextView?.apply {
            isSelected = true
            ellipsize = TextUtils.TruncateAt.MARQUEE
            isSingleLine = true
            marqueeRepeatLimit = -1
            text = entity.content
        }

        // Stored time minus now, so the span is non-positive once that time has passed or when it
        // is unset (0).
        val timeSpan = TimeUtils.getTimeSpanByNow(SPUtils.getInstance().getLong("noticeShowTime", 0L), TimeConstants.MSEC)
        if (isKeepAlive && timeSpan <= 0 && LaunchDataSyncManager.checkNoticeShowState(entity.id)) {
            val title = entity.title
            if (title != null) {
                val content = entity.content
                if (content != null) {
                    NoticeDialog(title, content).show(supportFragmentManager, "Notice")
                    isKeepAlive = false
                }
            }
        }
        binding?.headerBinding?.row?.setOnClickListener {
            showNoticeDialog(entity, this, it)
        }
    }
}
