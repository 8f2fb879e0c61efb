/*
 * Shows two linked lists: tabs of navigation classes and the items of the selected class, both
 * filled from the one NavigationBean held by NavigationViewModel. initViews starts the load and
 * observes the bean. Each new bean fills the tabs and selects a start class by navigationName. Tab
 * clicks read the bean's current value to swap the item list. Item clicks pass the item's package
 * name and url to AppLauncher.
 */
package com.selderix.acc.ui

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.selderix.acc.R
import com.selderix.acc.model.NavigationItem
import com.selderix.acc.vm.NavigationViewModel
import app.adapter.NavigationListAdapter
import app.adapter.NavigationTabAdapter
import app.core.AppLauncher

/**
 * 分类页面 - 显示导航菜单和分类列表
 */
class CategoryFragment(
    var navigationName: String = "AI"
) : BaseFragment() {

    /**
     * Scoped to this fragment by ViewModelProvider(this), so the observer and both click handlers
     * read the same bean.
     */
    private val viewModel: NavigationViewModel by lazy { createViewModel() }
    val navigationAdapter: NavigationTabAdapter by lazy { createNavigationAdapter() }
    val categoryAdapter: NavigationListAdapter by lazy { createCategoryAdapter() }

    override fun getLayoutId(): Int = R.layout.y

    override fun initViews() {
        viewModel.loadNavigation()
        viewModel.getNavigationBean().observe(this) { bean ->
            bean!!
            // 设置侧边导航
            navigationAdapter.setList(bean.class_list)
            // 根据传入的名称找到对应索引，找不到时默认选中第二项
            val targetIndex = bean.class_list
                .indexOfFirst { it.name == navigationName }
                .takeIf { it != -1 } ?: 1
            // class_app_list is indexed by the same position as class_list. If navigationName is
            // "AI" and no class has that name, indexOfFirst gives -1, targetIndex falls back to 1,
            // and the second class's items are shown.
            categoryAdapter.setList(bean.class_app_list[targetIndex])
            navigationAdapter.updateSelection(targetIndex)
        }
    }

    override fun initData() {
        navigationAdapter.setOnItemClickListener { _, _, position ->
            navigationAdapter.updateSelection(position)
            // The bean must already have been delivered, since value!! throws when it is still
            // null.
            categoryAdapter.setList(viewModel.getNavigationBean().value!!.class_app_list[position])
        }

        categoryAdapter.setOnItemClickListener { adapter, _, position ->
            val clickedItem = adapter.data[position] as? NavigationItem
            val packageName = clickedItem?.package_name
            val clickedUrl = clickedItem?.url
            AppLauncher.launchApp(requireContext(), packageName, clickedUrl)
        }
    }

    override fun setupViews(view: View?) {
        // If view is null, neither list gets its adapter.
        val navigationList = view?.findViewById<RecyclerView>(R.id.Z2)
        val categoryList = view?.findViewById<RecyclerView>(R.id.X2)
        navigationList?.adapter = navigationAdapter
        categoryList?.adapter = categoryAdapter
    }

    private fun createViewModel(): NavigationViewModel {
        return ViewModelProvider(this).get(NavigationViewModel::class.java)
    }

    private fun createNavigationAdapter(): NavigationTabAdapter = NavigationTabAdapter()
    private fun createCategoryAdapter(): NavigationListAdapter = NavigationListAdapter("category")
}
