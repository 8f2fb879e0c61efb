package com.selderix.acc.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.InformationAdapter
import com.selderix.acc.R
import com.selderix.acc.StartApp
import com.selderix.acc.dialog.NoticeDialog
import com.selderix.acc.model.InformationEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

// Issue 11 from the app's start: notices, the home notice pop-up, customer service, the portal, the directory, a web page. One class per job (FromStart).
private fun notice(home: MainActivity) = home.supportFragmentManager.findFragmentByTag("Notice")

class NoticesFromHomeTest : FromStart() {
    @Test
    fun noticesListShowsTheServersNoticesOnce() {
        val home = homeAsGuest()
        val notices = StartApp.follow(openFromDrawer(home, home.getString(R.string.msg_text)), 2000)
        val list = notices.findViewById<RecyclerView>(R.id.rv_information)
        assertEquals(listOf("服务公告", "节点维护通知", "新年活动"), (list.adapter as InformationAdapter).data.map { (it as InformationEntity).title })
        assertEquals("服务公告", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.y).text.toString().trim())
    }
}

class NoticePopUpFromHomeTest : FromStart() {
    @Test
    fun homePopsTheNewestNoticeOnceADay() {
        val home = homeAsGuest()
        // The pop-up is a fragment tagged Notice on the home activity; the wait gives it up to 5 s
        // to be added.
        StartApp.follow(home, { notice(it as MainActivity) != null }, 5000)
        val dialog = (notice(home) as NoticeDialog).dialog!!
        assertEquals("服务公告", dialog.findViewById<TextView>(R.id.A4).text.toString())
        assertEquals("服务公告", dialog.findViewById<TextView>(R.id.X3).text.toString().trim())
        // A second home screen started the same day must not pop the notice again.
        val again = StartApp.follow(StartApp.start(Intent(home, MainActivity::class.java)), 2000) as MainActivity
        assertNull(notice(again))
    }
}

class CustomerServiceFromHomeTest : FromStart() {
    @Test
    fun customerServiceCopiesTheEmail() {
        val home = homeAsGuest()
        val screen = openFromDrawer(home, "联系与反馈")
        // Tapping R.id.z puts the contact e-mail on the clipboard.
        screen.findViewById<TextView>(R.id.z).performClick()
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("feedback@mail.example", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("邮箱反馈feedback@mail.example", screen.findViewById<TextView>(R.id.D).text.toString())
        assertEquals("官方飞机https://invite.example/group", screen.findViewById<TextView>(R.id.G).text.toString())
        // R.id.F starts a view intent for the chat page, checked through the next started
        // activity.
        screen.findViewById<TextView>(R.id.F).performClick()
        assertEquals("https://chat.service.example", shadowOf(screen).nextStartedActivity.dataString)
    }
}

class PortalFromHomeTest : FromStart() {
    @Test
    fun portalListsTheServersSitesAndOpensOne() {
        val home = homeAsGuest()
        val portal = openFromDrawer(home, home.getString(R.string.clash_navigation)) as NavigationActivity
        val hot = portal.binding.secondItem.recyclerView
        // The hot list fills only after the navigation reply arrives, so its count is checked
        // after a wait of up to 5 s.
        StartApp.follow(portal, { hot.adapter!!.itemCount > 0 }, 5000)
        assertEquals(6, hot.adapter!!.itemCount)
        assertEquals(4, portal.binding.firstItem.recyclerView.adapter!!.itemCount)
        hot.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val web = StartApp.follow(portal, { it is WebActivity }, 5000)
        assertEquals("https://video.example", shadowOf(web.findViewById<WebView>(R.id.a5)).lastLoadedUrl)
    }
}

class WebsiteDirectoryFromHomeTest : FromStart() {
    @Test
    fun directoryListsACategoryAndSearchOpensTheSearchPage() {
        val home = homeAsGuest()
        val portal = openFromDrawer(home, home.getString(R.string.clash_navigation)) as NavigationActivity
        portal.binding.firstItem.moreButton.performClick()
        val directory = StartApp.follow(portal, { it is WebsiteDirectoryActivity }, 5000)
        StartApp.follow(directory, 2000)
        assertEquals(2, directory.findViewById<RecyclerView>(R.id.X2).adapter!!.itemCount)
        directory.findViewById<EditText>(R.id.directory_search_input).setText("kotlin")
        directory.findViewById<Button>(R.id.directory_search_button).performClick()
        val web = StartApp.follow(directory, { it is WebActivity }, 5000)
        // Search builds a Google search URL from the typed words, so kotlin ends up as its q
        // parameter.
        assertEquals("https://www.google.com/search?q=kotlin", shadowOf(web.findViewById<WebView>(R.id.a5)).lastLoadedUrl)
    }
}
