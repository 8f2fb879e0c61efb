/*
 * Shows a search box above a two-tab pager, using intent extras for the category name and the
 * starting tab. The search button and the keyboard search action both go through search(), which
 * opens a Google results URL in WebActivity. setupViews builds the adapter and links it to the tab
 * strip through a mediator, then selects the starting tab. The binding must be inflated before
 * setupViews runs.
 */
package com.selderix.acc.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import databinding.ActivityWebsiteDirectoryBinding
import app.core.TopActivityDialog
import com.selderix.acc.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class WebsiteDirectoryActivity : BaseActivity() {

    private lateinit var binding: ActivityWebsiteDirectoryBinding

    /**
     * Read from the launching intent on first use. It falls back to "AI" when the extra is absent
     * and is passed only to the category page.
     */
    private val navigationName by lazy {
        intent.getStringExtra("navigation_name") ?: "AI"
    }

    /**
     * Defaults to "hot_website". Only that value selects the first tab, and every other value
     * selects the second.
     */
    private val navigationType by lazy {
        intent.getStringExtra("navigation_type") ?: "hot_website"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebsiteDirectoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        binding.toolbar.titleView.text = ContextCompat.getString(this,R.string.website_directory_title)
        binding.toolbar.backButton.setOnClickListener(this::handleBackClick)
    }

    private fun setupViews() {
        binding.searchInput.setOnEditorActionListener(this::handleEditorAction)
        binding.searchButton.setOnClickListener(this::handleSearchClick)

        // These two titles set the adapter's page count to two and label the tabs by position.
        val tabTitles = listOf("热门网站", "分类")
        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager

        viewPager.adapter = NavigationPagerAdapter(
            fragmentActivity = this,
            tabTitles = tabTitles,
            navigationName = navigationName
        )

        // attach() creates the tabs from the adapter, so getTabAt returns a tab only after this
        // call. The initial selection therefore has to come after it.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            configureTab(tabTitles, tab, position)
        }.attach()

        // 根据类型选中对应标签
        when (navigationType) {
            "hot_website" -> tabLayout.getTabAt(0)?.select()
            "category" -> tabLayout.getTabAt(1)?.select()
            else -> tabLayout.getTabAt(1)?.select()
        }
    }

    /**
     * Consumes only the IME search action. Returning false for any other action leaves it to
     * default handling.
     */
    private fun handleEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean{
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search()
            return true
        }
        return false
    }

    private fun handleSearchClick(view: View?) {
        search()
    }

    private fun configureTab(tabTitles: List<String>, tab: TabLayout.Tab, position: Int) {
        tab.text = tabTitles[position]
    }

    private fun handleBackClick(view: View?) {
        finish()
    }

    private fun search() {
        // Trimming makes whitespace-only input count as empty, so it shows a message instead of
        // navigating.
        val key = binding.searchInput.text.toString().trim()
        if (key.isEmpty()) {
            TopActivityDialog.showMessage("请输入文本")
            return
        }
        // The query is URL-encoded into the search URL, so "a b" becomes q=a%20b, and WebActivity
        // receives it in the "url" extra.
        startActivity(
            Intent(this,WebActivity::class.java)
                .putExtra("url","https://www.google.com/search?q=${Uri.encode(key)}")
        )
    }
}
