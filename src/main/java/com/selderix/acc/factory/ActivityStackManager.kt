/*
 * Keeps weak references to registered activities in one stack held by the companion, so every
 * instance shares it and restartApp can finish whatever is still alive. Callers register
 * activities with addActivity on the object from getInstance. restartApp then finishes the
 * recorded activities, starts the launcher activity in a new task and ends the process.
 */
package com.selderix.acc.factory

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference
import java.util.Stack
import kotlin.system.exitProcess

/**
 * 管理Activity 栈
 */
class ActivityStackManager {
    companion object {
        /**
         * Weak references let destroyed activities be garbage-collected; their entries then return
         * null from get() until finishActivities removes them.
         */
        private var activityStack: Stack<WeakReference<Activity>>? = null
        private var instance: ActivityStackManager? = null

        // 获取实例
        fun getInstance(): ActivityStackManager? {
            if (instance == null) {
                instance = ActivityStackManager()
            }
            return instance
        }

    }


    // 将Activity添加到栈中
    fun addActivity(activity: Activity) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack?.push(WeakReference(activity))
    }

    fun restartApp(context: Context) {
        try {
            finishActivities()
            // The launcher screen is started in a new task before the process ends, so the app comes back up.
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            context.startActivity(Intent.makeRestartActivityTask(launch?.component))
            // exitProcess does not return, so the catch only handles failures from finishing
            // activities or starting the launcher.
            exitProcess(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun finishActivities() {
        activityStack?.let {
            val iterator: MutableIterator<WeakReference<Activity>> =
                it.iterator()
            while (iterator.hasNext()) {
                val activityReference: WeakReference<Activity> = iterator.next()
                val activity = activityReference.get()
                // Entries whose activity was already collected are skipped but still removed, so
                // the stack is empty afterwards.
                activity?.finish()
                iterator.remove()
            }
        }
    }

}
