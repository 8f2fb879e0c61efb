/*
 * Fetches the navigation payload without a token and splits it into four LiveData streams: the
 * whole bean, banners, a filtered class list and a capped hot list. The response body text is
 * parsed with Gson into NavigationBean, and each derived list is then posted separately from that
 * one parsed object. On failure nothing is posted, so every stream keeps its previous value.
 */
package com.selderix.acc.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.factory.RequestCallback
import com.selderix.acc.model.NavigationBean
import com.selderix.acc.model.NavigationItem
import retrofit2.Call
import retrofit2.Response
import java.util.ArrayList

class NavigationViewModel : BaseViewModel() {
    private val navigationBean = MutableLiveData<NavigationBean?>()
    private val bannerList = MutableLiveData<List<NavigationItem>?>()
    private val classList = MutableLiveData<List<NavigationItem>?>()
    private val hotList = MutableLiveData<List<NavigationItem?>?>()

    fun getClassList(): MutableLiveData<List<NavigationItem>?> = classList

    fun getBannerList(): MutableLiveData<List<NavigationItem>?> = bannerList

    /*
     * 简要说明：读取热门导航列表。
     */
    fun getHotList(): MutableLiveData<List<NavigationItem?>?> = hotList

    /*
     * 关键逻辑：导航 / Banner / 分类 / 热门列表统一加载并分发到 LiveData。
     */
    fun loadNavigation() {
        LittleCall.getApiService()
            .getNavigationList().enqueue(
                LittleCall(
                    object : RequestCallback {
                        override fun onFailed(
                            call: Call<*>,
                            t: Throwable
                        ) {
                        }

                        override fun onSucceed(
                            call: Call<*>?,
                            response: Response<*>
                        ) {
                            val rep =
                                GsonUtils.fromJson(
                                    "${response.body()}",
                                    NavigationBean::class.java
                                )
                            navigationBean.postValue(rep)
                            bannerList.postValue(rep.banner_list)
                            val list: MutableList<NavigationItem> =
                                ArrayList()
                            for (item in rep.class_list) {
                                // Items named exactly "商务" or "生活" are dropped; the rest keep
                                // their server order.
                                if (item.name == "商务" || item.name == "生活") continue
                                list.add(item)
                            }
                            // After this, the hot list is cut to at most 15 items: 20 items give
                            // indices 0 to 14, 8 items give all 8, and an empty list stays empty.
                            // subList returns a view over the parsed list, not a copy.
                            classList.postValue(list)
                            // 最多取前 15 个热门项
                            hotList.postValue(rep.hot_list.subList(0, minOf(15, rep.hot_list.size)))
                        }
                    }
                )
            )
    }

    /** 获取导航总数据快照（可为空，表示未加载）。 */
    fun getNavigationBean(): MutableLiveData<NavigationBean?> = navigationBean
}
