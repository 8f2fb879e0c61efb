/*
 * Shows each dialog in its own activity, recreates that activity as a rotation would, and checks
 * that the fragment manager brings back a showing dialog of the same class.
 */
package com.selderix.acc.dialog

import android.app.Application
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RecreatedDialogTest {
    /** A rotation recreates the screen, and the fragment manager makes each showing dialog again. */
    @Test
    fun eachDialogIsShownAgainWhenItsScreenIsRecreated() {
        // The callbacks here do nothing; only showing and restoring are checked.
        val dialogs = listOf(
            NoticeDialog("公告", "内容"), TipsDialog("提示", "信息") {}, LoginConfigLoadDialog("提示", "信息") {},
            QrPayDialog(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), ConfirmDialog("提示", "信息", {}, {}),
            ChoosePayDialog({}, {}), CommonInputDialog({}), CommonLeftRightBtnDialog("提示", "信息", "左", "右", {}, {}),
            ConfigLoadDialog("提示", "信息", "知道了") {}, LauncherConfigLoadDialog("提示", "信息", "知道了") {})
        for (dialog in dialogs) {
            // A new activity per dialog keeps the tag "dialog" unique within each fragment
            // manager.
            val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
            dialog.show(screen.get().supportFragmentManager, "dialog")
            ShadowLooper.idleMainLooper()
            screen.recreate()
            ShadowLooper.idleMainLooper()
            // The lookup goes through the recreated activity's manager; the restored fragment is a
            // new instance, so only its class is compared, and a missing one fails the cast.
            val again = screen.get().supportFragmentManager.findFragmentByTag("dialog") as DialogFragment
            assertEquals(dialog.javaClass, again.javaClass)
            assertTrue(again.requireDialog().isShowing)
        }
    }
}
