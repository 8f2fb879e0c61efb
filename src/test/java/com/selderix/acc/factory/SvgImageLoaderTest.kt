/*
 * Serves a small SVG from a local HTTP server, loads it into an ImageView through SvgImageLoader
 * and waits until a drawable arrives. The size checks expect the SVG's width and height
 * attributes, 48 by 32, not its 24 by 16 viewBox.
 */
package com.selderix.acc.factory

import android.app.Application
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SvgImageLoaderTest {
    @Test
    fun svgAvatarIsFetchedAndSetOnTheImage() {
        val svg = """<svg xmlns="http://www.w3.org/2000/svg" width="48" height="32" viewBox="0 0 24 16"><circle cx="8" cy="8" r="8" fill="#f00"/></svg>""".toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/avatar.svg") { it.sendResponseHeaders(200, svg.size.toLong()); it.responseBody.use { o -> o.write(svg) } }
            start()
        }
        try {
            val context = RuntimeEnvironment.getApplication()
            val image = ImageView(context)
            SvgImageLoader(context).load("http://127.0.0.1:${server.address.port}/avatar.svg", image)
            // Polls for up to 10 s, idling the main looper every 20 ms so a drawable set from a
            // main-thread post can land; on timeout the drawable stays null and the size check
            // fails.
            val end = System.currentTimeMillis() + 10_000
            while (image.drawable == null && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
            assertEquals(48, image.drawable.intrinsicWidth)
            assertEquals(32, image.drawable.intrinsicHeight)
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            server.stop(0)
        }
    }
}
