package permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Asks for one runtime permission and tells whether it is granted now. */
class PermissionRequester(private val activity: Activity) {
    private var permission = ""

    fun request(permission: String) = apply { this.permission = permission }

    fun subscribe(result: (Boolean?) -> Unit) {
        val granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        if (!granted) ActivityCompat.requestPermissions(activity, arrayOf(permission), 0)
        result(granted)
    }
}
