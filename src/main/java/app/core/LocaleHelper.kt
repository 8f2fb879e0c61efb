/*
 * Gives a Context whose resources resolve in a chosen language.
 */
package app.core

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleHelper {
    /**
     * A context whose resources use the given language tag; an empty tag keeps the system one.
     */
    fun wrap(context: Context, language: String): Context {
        if (language.isEmpty()) return context
        // Copying the current configuration keeps every other setting and leaves the source
        // context unchanged, so the new context differs only in its locale.
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale.forLanguageTag(language))
        return context.createConfigurationContext(config)
    }
}
