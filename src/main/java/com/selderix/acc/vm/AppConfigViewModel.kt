/*
 * loadConfig copies the current language and dark-mode settings from ConfigImporter into two
 * LiveData values for observers.
 */
package com.selderix.acc.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.core.ConfigImporter

/**
 * The app's display configuration (language, dark mode), reloaded by each screen as it is created.
 */
class AppConfigViewModel(application: Application) : AndroidViewModel(application) {
    val language = MutableLiveData<String>()
    val darkMode = MutableLiveData<Boolean>()

    /**
     * Sets the values directly, so it must be called on the main thread.
     */
    fun loadConfig() {
        language.value = ConfigImporter.getLanguage(getApplication())
        darkMode.value = ConfigImporter.isDarkMode(getApplication())
    }
}
