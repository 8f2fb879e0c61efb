/*
 * Base for dialog fragments that build a plain Dialog from a layout, theme, cancel flag and window
 * setup supplied by the subclass. onCreateDialog inflates the layout into dialogView and then
 * runs, in order, onDialogCreated, the cancel settings and configureWindow. Subclasses read their
 * views from dialogView once it exists, for example in onActivityCreated.
 */
package com.selderix.acc.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment
import java.lang.ref.WeakReference

abstract class BaseDialogFragment : DialogFragment() {

   protected var activityContext:Context? = null
   protected var dialogView: View? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The weak reference is dereferenced at once, so activityContext ends up as a strong
        // reference to the host activity, or null if there is none.
        activityContext = WeakReference(activity).get()
        dialogView = LayoutInflater.from(activityContext).inflate(getLayoutId(), null)
        // Throws if the fragment has no activity at this point.
        val dialog = Dialog(activityContext!!, getThemeStyle())
        dialog.setContentView(dialogView!!)

        // 允许子类自定义Dialog其他属性
        onDialogCreated(dialog)

        // One value controls both the fragment's cancelability (back key) and cancel on outside
        // touch.
        isCancelable = isDialogCancelable()
        dialog.setCanceledOnTouchOutside(isDialogCancelable())
        configureWindow(dialog.window)

        return dialog
    }

    /**
     * 允许子类在Dialog创建后进行自定义配置
     */
    protected open fun onDialogCreated(dialog: Dialog) {}

    /**
     * 子类必须实现的方法，返回对话框样式
     */
    protected abstract fun getThemeStyle(): Int

    /**
     * 子类必须实现的方法，返回对话框布局ID
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 子类必须实现的方法，配置Window属性
     */
    protected abstract fun configureWindow(window: Window?)
    /**
     * 子类必须实现的方法，返回对话框是否取消事件
     */
    protected abstract fun isDialogCancelable(): Boolean

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 提供便捷的findViewById方法
     */
    protected fun findDialogViewById(id: Int): View? {
        // Returns null before onCreateDialog has run, or when the id is not in the layout.
        return dialogView?.findViewById(id)
    }
}
