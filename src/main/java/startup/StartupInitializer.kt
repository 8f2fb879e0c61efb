package startup

import android.app.Application
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.AppInitializer

/**
 * Runs the androidx.startup initializers the app relies on. Without a merged manifest no
 * InitializationProvider starts them, so the application does it here.
 */
object StartupInitializer {
    fun init(app: Application) {
        AppInitializer.getInstance(app).initializeComponent(ProcessLifecycleInitializer::class.java)
    }
}
