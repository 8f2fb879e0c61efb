package sdk

import android.app.Application
import com.blankj.utilcode.util.Utils

/** Start-up of the full flavor's extra SDKs; of them only utilcode is in this build. */
object SdkInitializer {
    fun init(app: Application) = Utils.init(app)
}
