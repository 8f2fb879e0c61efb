/*
 * Single-method callback, so a Kotlin lambda can implement it; result may be null.
 */
package com.github.kr328.clash.core.bridge

import androidx.annotation.Keep

@Keep
fun interface SpeedTestCallBack  {
    fun onResult(result: String?)
}
