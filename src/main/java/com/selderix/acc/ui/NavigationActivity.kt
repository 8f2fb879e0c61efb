/*
 * Builds a navigation screen with an image banner, a category list and a hot-website list, all fed
 * by LiveData from NavigationViewModel. onCreate inflates the binding, then observeData starts
 * loading and subscribes three observers whose lists go to the banner and to two lazily created
 * adapters. Category taps and the two "more" buttons open WebsiteDirectoryActivity with a
 * navigation_type extra. Hot-website and banner taps pass the item's package name and url to
 * AppLauncher. The binding is assigned before observeData runs, so the observers can reach its
 * views.
 */
package com.selderix.acc.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selderix.acc.R
import com.selderix.acc.model.ApiService
import com.selderix.acc.model.NavigationItem
import com.selderix.acc.vm.NavigationViewModel
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import app.adapter.NavigationAdapter
import app.adapter.HotWebsiteAdapter
import app.binding.BannerLayoutBinding
import app.core.AppLauncher

class NavigationActivity : BaseActivity() {

    /**
     * Lazy, so ViewModelProvider is queried on first use, after the activity exists; it returns
     * the same ViewModel for this activity across configuration changes.
     */
    private val viewModel by lazy { createViewModel() }
    lateinit var binding: BannerLayoutBinding


    private fun observeData() {
        // Runs on every onCreate, including after a rotation, before the three observers
        // subscribe.
        viewModel.loadNavigation()
        viewModel.getBannerList().observe(this) { bannerList ->
            showBanners(bannerList)
        }
        viewModel.getClassList().observe(this) { classList ->
            submitCategories(classList)
        }
        viewModel.getHotList().observe(this) { hotList ->
            submitHotWebsites(hotList)
        }
        // Reading the lazy adapters here creates them; onCreate later attaches these same
        // instances to the two RecyclerViews.
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            onCategoryItemClick(adapter, view, position)
        }
        hotWebsiteAdapter.setOnItemClickListener { adapter, view, position ->
            onHotWebsiteItemClick(adapter, view, position)
        }
    }

    private fun onCategoryItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // The item is read from the adapter's current data at the tapped position. `as?` gives
        // null for an entry that is not a NavigationItem, and then navigation_name is put as null.
        val item = adapter.data[position] as? NavigationItem
        val intent = Intent()
        intent.setClass(this, WebsiteDirectoryActivity::class.java)
        intent.putExtra("navigation_type", "category")
        intent.putExtra("navigation_name",item?.name)
        startActivity(intent)
    }

    private fun onHotWebsiteItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as? NavigationItem
        // Either argument may be null if the item or its fields are missing.
        AppLauncher.launchApp(this, item?.package_name, item?.url)
    }

    private fun showBanners(bannerList: List<NavigationItem>?) {

        // Each emission builds a new BannerAdapter and applies the click listener, lifecycle
        // observer and indicator again.
        binding.banner.setAdapter(BannerAdapter(bannerList))
            .setOnBannerListener(BannerClickListener(this))
            .addBannerLifecycleObserver(this)
            .setIndicator(CircleIndicator(this))
    }

    private fun submitCategories(classList: List<NavigationItem>?) {
        categoryAdapter.setList(classList)
    }

    private fun submitHotWebsites(hotList: List<NavigationItem?>?) {
        // Null entries are dropped, so the adapter only sees non-null items; a null list still
        // reaches setList as null.
        hotWebsiteAdapter.setList(hotList?.filterNotNull())
    }

    private fun createViewModel(): NavigationViewModel {
        return ViewModelProvider(this).get(NavigationViewModel::class.java)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onAllCategoriesClick(view: View) {
        val intent = Intent()
        intent.setClass(this, WebsiteDirectoryActivity::class.java)
        intent.putExtra("navigation_type", "category")
        startActivity(intent)
    }

    private fun onHotWebsitesClick(view: View) {
        val intent = Intent()
        intent.setClass(this, WebsiteDirectoryActivity::class.java)
        intent.putExtra("navigation_type", "hot_website")
        startActivity(intent)
    }

    private val categoryAdapter: NavigationAdapter by lazy {
        newCategoryAdapter()
    }

    private fun newCategoryAdapter(): NavigationAdapter {
        return NavigationAdapter()
    }

    private val hotWebsiteAdapter: HotWebsiteAdapter by lazy {
        newHotWebsiteAdapter()
    }

    private fun newHotWebsiteAdapter(): HotWebsiteAdapter {
        return HotWebsiteAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BannerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupEdgeToEdge(binding.root)

        observeData()
        binding.footer.titleText.text = ContextCompat.getString(this, R.string.navigation_title)
        binding.footer.backButton.setOnClickListener(this::onBackClick)
        // These two titles are literal strings, unlike the footer title, which comes from a string
        // resource.
        binding.firstItem.titleText.text = "全部分类"
        binding.firstItem.moreButton.setOnClickListener(this::onAllCategoriesClick)
        binding.firstItem.recyclerView.setAdapter(categoryAdapter)

        binding.secondItem.titleText.text = "热门网站"
        binding.secondItem.moreButton.setOnClickListener(this::onHotWebsitesClick)
        binding.secondItem.recyclerView.setAdapter(hotWebsiteAdapter)
    }

    /**
     * This is a nested class rather than an inner one, so it holds the activity explicitly for
     * AppLauncher.
     */
    class BannerClickListener(private val activity: NavigationActivity) : OnBannerListener<Any?> {

        override fun OnBannerClick(data: Any?, position: Int) {
             // This is a plain cast, so null passes through but a non-null value of another type
             // throws ClassCastException.
             openBannerUrl(data as NavigationItem?, position)
        }

        fun openBannerUrl(item: NavigationItem?, position: Int) {
            AppLauncher.launchApp(activity, item?.package_name, item?.url)
        }
    }

    class BannerAdapter(bannerList: List<NavigationItem>?) :
        BannerImageAdapter<NavigationItem>(bannerList) {
        override fun onBindView(
            holder: BannerImageHolder, data: NavigationItem, position: Int,
            size: Int
        ) {
            // The URL is SERVER_URL with img_url appended unchanged, so img_url must already be a
            // path relative to that base. RoundedCorners takes its radius in pixels, so the
            // corners are 30 px at every screen density.
            Glide.with(holder.itemView)
                .load(ApiService.SERVER_URL + data.img_url)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(30)
                    )
                )
                .into(holder.imageView)
        }

    }

}
