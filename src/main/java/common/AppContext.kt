package common

import android.content.Context
import com.library.base.AppGlobals

/** The application context for code that has none at hand (the core's content:// up-call). */
class AppContext private constructor() {
    fun getContext(): Context = AppGlobals.getApplication()

    companion object {
        val instance = AppContext()
    }
}
