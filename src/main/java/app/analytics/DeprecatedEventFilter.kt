/*
 * Removes event parameters and whole events that the fetched app settings mark as deprecated.
 * loadRules fills two shared stores from the restrictiveDataSetting JSON: per-event parameter
 * lists go into rules and fully deprecated event names go into deprecatedEvents. enable switches
 * filtering on and runs the first load, and until then both strip methods leave their input alone.
 * Each method checks CrashShieldHandler first and catches throwables, so none reach the caller.
 */
package app.analytics

import app.crash.CrashShieldHandler
import com.facebook.appevents.AppEvent
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import org.json.JSONObject

object DeprecatedEventFilter {

  // Set once enable() has been called
  private var enabled: Boolean = false

  /**
   * deprecatedParams is a var because loadRules creates the rule with an empty list and swaps in
   * the parsed array afterwards.
   */
  class DeprecatedEventRule(val eventName: String, var deprecatedParams: List<String>)

  private val rules: MutableList<DeprecatedEventRule> = mutableListOf()
  private val deprecatedEvents: HashSet<String> = hashSetOf()

  @JvmStatic
  fun enable() {
    if (CrashShieldHandler.isCrashed(DeprecatedEventFilter::class.java)) {
      return
    }

    try {
      // This flag is set before loading, so filtering stays active even when loadRules returns
      // early with no rules.
      enabled = true
      loadRules()
    } catch (t: Throwable) {
      CrashShieldHandler.reportCrash(t, DeprecatedEventFilter::class.java)
    }
  }

  // Removes the parameters that a rule marks as deprecated for the given event
  @JvmStatic
  fun stripDeprecatedParams(
    parameters: MutableMap<String, Any?>,
    eventName: String
  ) {
    if (CrashShieldHandler.isCrashed(DeprecatedEventFilter::class.java)) {
      return
    }

    try {
      if (!enabled) {
        return
      }

      // Both are copied so that removing keys, or a concurrent loadRules clearing rules, cannot
      // disturb these loops. Example: a "purchase" rule listing "a" turns {a=1, b=2} into {b=2},
      // but only when eventName is "purchase".
      val keySetCopy = parameters.keys.toList()
      val rulesCopy = rules.toList()

      for (rule in rulesCopy) {
        if (rule.eventName != eventName) {
          continue
        }
        for (key in keySetCopy) {
          if (rule.deprecatedParams.contains(key)) {
            parameters.remove(key)
          }
        }
      }

    } catch (t: Throwable) {
      CrashShieldHandler.reportCrash(t, DeprecatedEventFilter::class.java)
    }
  }

  // Removes the events that are marked as deprecated
  @JvmStatic
  fun stripDeprecatedEvents(events: MutableList<AppEvent>) {
    if (CrashShieldHandler.isCrashed(DeprecatedEventFilter::class.java)) {
      return
    }

    try {
      if (!enabled) {
        return
      }
      val iterator = events.iterator()
      while (iterator.hasNext()) {
        val event = iterator.next()
        if (deprecatedEvents.contains(event.name)) {
          iterator.remove()
        }
      }
    } catch (t: Throwable) {
      CrashShieldHandler.reportCrash(t, DeprecatedEventFilter::class.java)
    }
  }

  // Reads the deprecation rules from the fetched app settings
  @Synchronized
  fun loadRules() {
    if (CrashShieldHandler.isCrashed(this)) {
      return
    }

    try {
      val settings =
        FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false) ?: return
      val rulesJson: String = settings.restrictiveDataSetting ?: return
      if (rulesJson.isNotEmpty()) {
        val rulesJsonObject = JSONObject(rulesJson)
        // Rules are cleared only after the string parses as JSON. A later failure, such as a value
        // that is not an object, is swallowed and leaves rules partly rebuilt. Expected shape:
        // {"evt": {"is_deprecated_event": true}} or {"evt": {"deprecated_param": ["p1"]}}.
        rules.clear()
        val iterator: Iterator<String> = rulesJsonObject.keys()
        while (iterator.hasNext()) {
          val key = iterator.next()
          val value: JSONObject = rulesJsonObject.getJSONObject(key)
          if (value != null) {
            if (value.optBoolean("is_deprecated_event")) {
              deprecatedEvents.add(key)
            } else {
              val deprecatedParamsJson = value.optJSONArray("deprecated_param")
              var deprecatedParams: List<String> = mutableListOf()
              val rule = DeprecatedEventRule(key, deprecatedParams)
              if (deprecatedParamsJson != null) {
                deprecatedParams = Utility.convertJSONArrayToList(deprecatedParamsJson)
                rule.deprecatedParams = deprecatedParams
              }
              rules.add(rule)
            }
          }
        }
      }
    } catch (e: Exception) {
      // swallow
    } catch (t: Throwable) {
      CrashShieldHandler.reportCrash(t, this)
    }
  }
}
