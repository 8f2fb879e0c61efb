package app.core

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.selderix.acc.R
import com.selderix.acc.ui.WebActivity

object AppLauncher {
    /**
     * Launch external app, or open URL if app not installed. Handles member expiry check.
     *
     * @param context context
     * @param packageName Android package name (may be empty)
     * @param schemeUrl URL opened in WebActivity when the app can't be launched
     */
    fun launchApp(context: Context, packageName: String?, schemeUrl: String?) {
        try {
            // Returns silently when both are null or empty. This runs before the expiry check, so
            // no expiry message is shown in that case.
            if (packageName.toEmptyIfNull().isEmpty() && schemeUrl.toEmptyIfNull().isEmpty()) {
                return
            }

            // Check member expiry
            val now = System.currentTimeMillis()
            val expStr = UserSession.getStringConfig("member_expiry_at")
            // Below API N parseDate returns null, so !! throws and the catch shows the failure
            // toast. An unparsable value yields a Date created after now, so it never counts as
            // expired.
            val exp = AppHelper.formatter.parseDate(expStr)!!.time
            if (now > exp) {
                TopActivityDialog.showMessage(context.getString(R.string.member_expired))
                return
            }

            val pm = context.packageManager
            // A null or empty package name yields no launch intent and falls through to the URL
            // branch.
            val intent = pm.getLaunchIntentForPackage(packageName.toEmptyIfNull())
            if (intent != null) {
                // NEW_TASK lets this start from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else if (schemeUrl.toEmptyIfNull().isNotEmpty()) {
                val webIntent = Intent(context, WebActivity::class.java)
                webIntent.putExtra("url", schemeUrl)
                context.startActivity(webIntent)
            } else {
                Toast.makeText(context, "应用未安装或无法启动", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Any failure here, including date parsing, ends as a toast carrying the exception
            // message.
            e.printStackTrace()
            Toast.makeText(context, "启动失败: " + e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
