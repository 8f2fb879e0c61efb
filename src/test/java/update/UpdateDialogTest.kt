/*
 * Robolectric tests of UpdateDialog against a local JDK HttpServer that serves a 20000-byte APK
 * and a missing file. Each test shows a dialog on a bare AppCompatActivity through show(), which
 * records it so stop() can close every dialog still showing before the server stops.
 * waitUntilClosed() alternates real sleeps with main-looper time until the dialog closes or 10 s
 * pass. The sleeps let work off the main thread go on, and the looper time runs the dialog's UI
 * work.
 */
package update

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selderix.acc.R
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class UpdateDialogTest {
    /**
     * Byte i holds i wrapped to a byte, so a truncated or reordered file fails the content check.
     */
    private val apk = ByteArray(20000) { it.toByte() }
    /**
     * Port 0 takes a free port, which url() reads back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/app-2.0.apk") { it.sendResponseHeaders(200, apk.size.toLong()); it.responseBody.use { o -> o.write(apk) } }
        // Answers 404 with no body after a 300 ms pause.
        createContext("/gone.apk") { Thread.sleep(300); it.sendResponseHeaders(404, -1); it.close() }
        start()
    }
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private val shown = mutableListOf<UpdateDialog>()

    /** Tracker outlives a test: closing each dialog takes its listener off. */
    @After
    fun stop() {
        shown.filter { it.isShowing }.forEach { it.dismiss() }
        server.stop(0)
    }

    private fun show(version: VersionBean) = UpdateDialog(activity, version).apply { show(); shown += this }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    private fun waitUntilClosed(dialog: UpdateDialog) {
        val end = System.currentTimeMillis() + 10_000
        while (dialog.isShowing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun updateDownloadsTheApkAndHandsItToTheInstaller() {
        val dialog = show(VersionBean("2.0", url("/app-2.0.apk"), "fixes", false))
        assertEquals("fixes", dialog.findViewById<TextView>(R.id.timeText).text.toString())
        // R.id.levelText starts the download.
        dialog.findViewById<View>(R.id.levelText).performClick()
        waitUntilClosed(dialog)

        // The finished download goes to the installer as a view intent on a FileProvider URI.
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.selderix.acc.updateFileProvider", install.data!!.authority)
        // The file is looked for in the external files folder, or in the internal one when there
        // is none, and must hold exactly the served bytes.
        val file = File(activity.getExternalFilesDir(null) ?: activity.filesDir, "app-2.0.apk")
        assertTrue(apk.contentEquals(file.readBytes()))
    }

    @Test
    fun failedDownloadSaysSoAndCloses() {
        val dialog = show(VersionBean("2.0", url("/gone.apk"), "fixes", false))
        dialog.findViewById<View>(R.id.levelText).performClick()
        waitUntilClosed(dialog)
        assertFalse(dialog.isShowing)
        // A 404 ends with this toast and the dialog closed.
        assertEquals("下载出错", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forcedUpdateCannotBeDismissed() {
        val dialog = show(VersionBean("2.0", url("/app-2.0.apk"), "must", true))
        // A forced update hides R.id.nameText and makes the dialog not cancelable, so back leaves
        // it showing.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.nameText).visibility)
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        val optional = show(VersionBean("2.0", url("/app-2.0.apk"), "may", false))
        // An optional update keeps R.id.nameText, and tapping it closes the dialog.
        optional.findViewById<View>(R.id.nameText).performClick()
        assertFalse(optional.isShowing)
    }
}
