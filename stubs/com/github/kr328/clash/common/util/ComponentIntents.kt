// Stands in for the Clash common module's intent helper (com.github.kr328.clash.common.util, not
// served): of(KClass) = an explicit intent for that component of this app.
package com.github.kr328.clash.common.util

import android.content.Intent
import com.library.base.AppGlobals
import kotlin.reflect.KClass

object ComponentIntents {
    @JvmStatic
    fun of(component: KClass<*>): Intent = Intent(AppGlobals.getApplication(), component.java)
}
