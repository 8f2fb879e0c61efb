/*
 * Holds one shared OkHttpClient, an IOException subtype that carries the HTTP status code, and a
 * browser-style user agent built from the OS release, device model and app version name.
 */
package http

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import okhttp3.OkHttpClient
import java.io.IOException

object HttpRequestUtils {
  val client = OkHttpClient()

  class HttpException(val code: Int, message: String) : IOException("HTTP error code: $code, message: $message")

  fun userAgent() =
    "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) AppleWebKit/537.36 (KHTML, like Gecko) zhuixin/${AppUtils.getAppVersionName()} Chrome/91.0.4472.120 Mobile Safari/537.36";
}
