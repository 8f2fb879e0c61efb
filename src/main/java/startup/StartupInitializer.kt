package startup

import android.app.Application
import androidx.work.WorkManager

/**
 * Start-up work that a merged manifest's InitializationProvider would otherwise do: WorkManager is
 * set up here, with the configuration the application provides.
 */
object StartupInitializer {
    fun init(app: Application) {
        WorkManager.getInstance(app)
    }
}
