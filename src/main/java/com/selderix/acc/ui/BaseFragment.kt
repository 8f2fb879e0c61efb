/*
 * Base fragment that inflates a subclass-supplied layout once, then calls the subclass hooks in
 * lifecycle order: setupViews after the view exists, then initViews and initData once the host
 * activity is created. The inflated view is cached in rootView, so a re-created view reuses that
 * instance rather than inflating again.
 */
package com.selderix.acc.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * 基类Fragment，类似安卓原生的Fragment，有四个抽象方法，让子类实现以完成不同功能的初始化操作
 */
abstract class BaseFragment : Fragment() {
    @JvmField
    var activity: Activity? = null
    @JvmField
    var rootView: View? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.activity = activity
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflateLayout(inflater, container)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(rootView)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both init hooks are skipped when onAttach never stored a host activity.
        if (activity == null) return
        initViews()
        initData()
    }

    fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?) {
        if (null == rootView) rootView = inflater.inflate(getLayoutId(), container, false)
    }

    abstract fun getLayoutId(): Int
    abstract fun setupViews(rootView: View?)
    abstract fun initViews()
    abstract fun initData()
}
