/*
 * Holds an app-wide background coroutine scope and the Application, which comes from a provider
 * that setProvider must register before getApplication is called.
 */
package com.library.base

import android.app.Application
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AppGlobals {

    /**
     * A SupervisorJob keeps one failing child from cancelling the scope's other coroutines.
     */
    private val job = SupervisorJob()

    /**协程作用域**/
    val scope = CoroutineScope(job + Dispatchers.IO + ExceptionHandler(CoroutineExceptionHandler))

    /**
     * Registered under the standard handler key, so uncaught failures in the scope's coroutines
     * end here and only have their stack trace printed.
     */
    private class ExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            //处理异常
            exception.printStackTrace()
            "backgroundScope :  $exception"
        }
    }

    /**
     * Throws IllegalStateException while no provider has been set.
     */
    fun getApplication(): Application {
        return provider?.getApplication() ?: throw IllegalStateException("Application 未初始化")
    }

    private var provider: ApplicationProvider? = null

    fun setProvider(provider: ApplicationProvider){
        this.provider = provider
    }
}
