/*
 * Shows a list of hot websites and opens the one that is tapped. A NavigationViewModel loads
 * navigation data, and its hot list is observed into a NavigationListAdapter that is attached to
 * the RecyclerView. Tapping a row passes that row's package name and URL to AppLauncher.
 */
package com.selderix.acc.ui

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NavigationListAdapter
import app.core.AppLauncher
import com.selderix.acc.R
import com.selderix.acc.model.NavigationItem
import com.selderix.acc.vm.NavigationViewModel

/**
 * 热门网站Fragment
 * 负责显示热门网站列表
 */
class HotWebsiteFragment : BaseFragment() {

    private val viewModel: NavigationViewModel by lazy {
        ViewModelProvider(this)[NavigationViewModel::class.java]
    }

    private val adapter: NavigationListAdapter by lazy {
        NavigationListAdapter("hot_website")
    }

    override fun getLayoutId(): Int = R.layout.fragment_hot_website

    /**
     * The load is requested before the observer is attached. Null entries are removed from each
     * delivered list, and a null list reaches setList as null.
     */
    override fun initViews() {
        // 加载导航数据
        viewModel.loadNavigation()
        
        // 观察热门网站列表
        viewModel.getHotList().observe(this) { list ->
            adapter.setList(list?.filterNotNull())
        }
    }

    override fun initData() {
        // 设置列表点击事件
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as? NavigationItem
            // If the row is not a NavigationItem, item is null and both arguments passed to
            // launchApp are null.
            AppLauncher.launchApp(requireContext(), item?.package_name, item?.url)
        }
    }

    override fun setupViews(view: View?) {
        val recyclerView: RecyclerView? = view?.findViewById(R.id.rv_hot_website)
        recyclerView?.adapter = adapter
    }
}
