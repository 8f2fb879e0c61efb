package com.selderix.acc.ui

import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.UserSession
import com.selderix.acc.R
import com.selderix.acc.StartApp
import com.selderix.acc.dialog.InviteDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

// Issue 10 from the app's start: home -> drawer -> recommend, invited friends, balance, loss prevention. One class per job (FromStart).
private fun message() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

class RecommendFromHomeTest : FromStart() {
    @Test
    fun recommendShowsAndCopiesTheInviteCode() {
        val home = homeAsGuest()
        val recommend = openFromDrawer(home, home.getString(R.string.recommend)) as RecommendActivity
        val code = UserSession.userInfo!!.invitation_code!!
        // The code sits inside a longer text, so only containment is checked.
        assertTrue(recommend.findViewById<TextView>(R.id.S2).text.contains(code))
        recommend.findViewById<TextView>(R.id.p0).performClick()
        val clipboard = recommend.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text)
    }
}

class BindReferrerFromHomeTest : FromStart() {
    @Test
    fun bindsAReferrerCodeAndRefusesAShortOne() {
        val home = homeAsGuest()
        val inviter = body(api.guestLogin(mapOf("device_id" to "inviter-device"))).getAsJsonObject("data")
        val recommend = openFromDrawer(home, home.getString(R.string.recommend)) as RecommendActivity
        recommend.findViewById<TextView>(R.id.T2).performClick()
        // Gives R.id.T2's tap time to post the dialog before it is looked up by its
        // invitationDialog tag.
        val dialog = StartApp.follow(recommend, 1000).let { recommend.supportFragmentManager.findFragmentByTag("invitationDialog") as InviteDialog }
        val input = dialog.dialog!!.findViewById<EditText>(R.id.N0)
        input.setText("abc")
        dialog.dialog!!.findViewById<TextView>(R.id.O0).performClick()
        assertEquals("请填写正确的邀请码", message())
        input.setText(inviter.getAsJsonObject("user").get("invitation_code").asString)
        dialog.dialog!!.findViewById<TextView>(R.id.O0).performClick()
        // Binding sends a request, so the success message is awaited for up to 5 s.
        StartApp.follow(recommend, { ShadowDialog.getLatestDialog()?.isShowing == true && message() == "绑定成功" }, 5000)
        assertEquals("绑定成功", message())
        val info = body(api.getUserInfo(inviter["token"].asString)).getAsJsonObject("data")
        assertEquals(1, info.get("invitation_count").asInt)
    }
}

class InvitedFriendAndBalanceFromHomeTest : FromStart() {
    @Test
    fun inviterSeesTheInvitedFriendAndTheBalancePage() {
        val home = homeAsGuest()
        val token = body(api.guestLogin(mapOf("device_id" to "friend-device"))).getAsJsonObject("data")["token"].asString
        body(api.bindReferrerUser(token, mapOf("referrer_code" to UserSession.userInfo!!.invitation_code!!)))
        val recommend = openFromDrawer(home, home.getString(R.string.recommend))
        // R.id.o0 opens the invited-friends list, awaited until its adapter holds a row.
        recommend.findViewById<TextView>(R.id.o0).performClick()
        val friends = StartApp.follow(recommend, { (it.findViewById<RecyclerView>(R.id.rv_invitation_friend)?.adapter?.itemCount ?: 0) > 0 }, 5000)
        assertEquals(1, friends.findViewById<RecyclerView>(R.id.rv_invitation_friend).adapter!!.itemCount)
        // Both screens are closed before the drawer is used again.
        friends.finish()
        recommend.finish()
        val balance = openFromDrawer(home, "我的余额") as BalanceActivity
        StartApp.follow(balance, { it.findViewById<TextView>(R.id.r2).text == "1" }, 5000)
        assertEquals("1", balance.findViewById<TextView>(R.id.r2).text)
        assertEquals("0.0", balance.findViewById<TextView>(R.id.s2).text)
    }
}

class LossPreventionFromHomeTest : FromStart() {
    @Test
    fun lossPreventionShowsTheQrAndSavesIt() {
        val home = homeAsGuest()
        val screen = StartApp.follow(openFromDrawer(home, home.getString(R.string.loss_prevention)), 1000)
        // A non-null drawable shows the QR was put into R.id.Q2.
        assertNotNull(screen.findViewById<ImageView>(R.id.Q2).drawable)
        screen.findViewById<TextView>(R.id.R2).performClick()
        // Saving reports its result through an alert dialog, read by message().
        assertEquals("二维码已保存到相册", message())
    }
}
