/*
 * Builds the page fragments for a two-tab ViewPager2, and takes the page count from the tab title
 * list.
 */
package com.selderix.acc.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager Adapter for navigation tabs
 */
class NavigationPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val tabTitles: List<String>,
    private val navigationName: String
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = tabTitles.size

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HotWebsiteFragment()
        // Only position 1 receives navigationName. Position 0 and any position of 2 or more each
        // get a new HotWebsiteFragment.
        1 -> CategoryFragment(navigationName)
        else -> HotWebsiteFragment()
    }
}
