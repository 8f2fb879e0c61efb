/*
 * Holds screen state for goods, user info, public settings, payment types and an order-to-purchase
 * chain, each exposed as LiveData. init restores goods, user info and public settings from JSON
 * cached in PreferenceStore, and the matching load methods refresh those caches from the API. The
 * order requests link by type: requestOrderInfo publishes an OrderInfoEntity, and preCreateOrder2
 * takes one and publishes a CreateOrderEntity. requestOrderInfoWaitPay turns that into an
 * OrderInfoWaitPay, and requestPurchase turns that into a PurchaseBean. Every method that takes a
 * context enqueues its request only when that context is non-null.
 */
package com.selderix.acc.vm

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.JsonDataParser.parseToBean
import app.core.JsonDataParser.parseToBeans_NoPaging
import app.core.PreferenceStore
import app.core.UserSession
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.MyApplication
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.factory.RequestCallback
import com.selderix.acc.model.CreateOrderEntity
import com.selderix.acc.model.GooglePayResultInfoEntity
import com.selderix.acc.model.MyServiceEntity
import com.selderix.acc.model.OrderInfoEntity
import com.selderix.acc.model.OrderInfoWaitPay
import com.selderix.acc.model.PayTypeEntity
import com.selderix.acc.model.PublicSettingEntity
import com.selderix.acc.model.PurchaseBean
import com.selderix.acc.model.PurchaseTokenGooglePay
import com.selderix.acc.model.UserInfoEntity
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

class CusServiceViewModel : BaseViewModel() {
    /**
     * The goods list is seeded from the "all_goods" cache in init and replaced whenever
     * loadCustomerServiceList succeeds.
     */
    private var goodsList = MutableLiveData<List<MyServiceEntity>>()
    var serviceListLiveData = MutableLiveData<List<MyServiceEntity>>()
    private var userInfo = MutableLiveData<UserInfoEntity>()
    var publicSetting = MutableLiveData<PublicSettingEntity>()
    var googlePayResult = MutableLiveData<GooglePayResultInfoEntity>()
    private var orderInfo = MutableLiveData<OrderInfoEntity>()
    private var orderInfoWaitPay = MutableLiveData<OrderInfoWaitPay>()
    private var purchaseResult = MutableLiveData<PurchaseBean>()

    /**
     * Each loading flag is set to true at the start of its load method and set back to false in
     * that method's finally block.
     */
    private val _serviceListLoading = MutableStateFlow(false)
    val serviceListLoading: StateFlow<Boolean> = _serviceListLoading.asStateFlow()
    
    private val _userInfoLoading = MutableStateFlow(false)
    val userInfoLoading: StateFlow<Boolean> = _userInfoLoading.asStateFlow()
    
    private val _publicSettingLoading = MutableStateFlow(false)
    val publicSettingLoading: StateFlow<Boolean> = _publicSettingLoading.asStateFlow()
    /**
     * This field is public and nullable, so callers can clear it. getPayTypeListLazyLiveData
     * recreates it, while loadPayTypeListLazy skips the update while it is null.
     */
    var payTypeListLazy: MutableLiveData<List<PayTypeEntity>>? = MutableLiveData()
    private var payTypeList = MutableLiveData<List<PayTypeEntity>>()
    private var createOrderResult = MutableLiveData<CreateOrderEntity>()
    /**
     * Restores cached JSON so observers have data before any network call. The keys match those
     * written by loadCustomerServiceList, loadUserInfo and loadPublicSetting, and null or empty
     * strings are skipped.
     */
    init {
        val goodsJson = PreferenceStore.getString(MyApplication.application, "all_goods")
        val userInfoJson = PreferenceStore.getString(MyApplication.application, "USER_INFO")
        val publicSettingJson = PreferenceStore.getString(MyApplication.application, "clash_cache_public_setting")

        // All three parses share one try, so an exception on the goods JSON also leaves user info
        // and public settings unset.
        try {
            if (goodsJson != null && goodsJson.isNotEmpty()) {
                // The anonymous TypeToken subclass keeps the List<MyServiceEntity> element type at
                // runtime, which Gson needs to build typed items rather than generic maps.
                val strListType = object : TypeToken<List<MyServiceEntity>>() {}.getType()
                getGoodsLiveData().value = GsonUtils.fromJson(goodsJson, strListType)
            }
            if (userInfoJson != null && userInfoJson.isNotEmpty()) {
                getUserInfoLiveData().value =  userInfoJson.parseToBean(UserInfoEntity::class.java)
            }
            if (publicSettingJson != null && publicSettingJson.isNotEmpty()) {
                getPublicSettingLiveData().value =  publicSettingJson.parseToBean(PublicSettingEntity::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This loader takes no context and no token, so unlike the other loaders it enqueues its
     * request on every call.
     */
    fun loadPublicSetting(){
        try {
            _publicSettingLoading.value = true
            LittleCall.getApiService().getPublicSetting().enqueue(
                LittleCall(object : RequestCallback {
                    override fun onFailed(call: Call<*>, t: Throwable) {
                    }

                    override fun onSucceed(call: Call<*>?, response: Response<*>) {
                        // 缓存到本地
                        PreferenceStore.putString(MyApplication.application, "clash_cache_public_setting", response.body().toString())

                        // 同时更新LiveData
                        getPublicSettingLiveData().value = (response.body().toString().parseToBean(PublicSettingEntity::class.java))
                    }
                }))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            _publicSettingLoading.value = false
        }
    }

    fun requestPurchase(context: Context?, bean: OrderInfoWaitPay) {
        // Uses the application's cachedToken, unlike loadUserInfo and loadCustomerServiceList,
        // which read UserSession.getToken().
        val purchase = LittleCall.getApiService().getPurchase(MyApplication.application.cachedToken, bean)
        context?.let {
            purchase.enqueue(
                LittleCall(object : RequestCallback {
                    override fun onFailed(call: Call<*>, t: Throwable) {
                    }
                    override fun onSucceed(call: Call<*>?, response: Response<*>) {
                        // viewModelScope dispatches on the main thread, so the parse and the
                        // LiveData assignment run there, and the job is tied to the ViewModel's
                        // lifetime.
                        viewModelScope.launch {
                            val purchaseBean =
                                response.body().toString().parseToBean(PurchaseBean::class.java)
                            // The ?. chain yields null when payInfo, adapayInfo or payUrl is
                            // missing; the link is only logged and does not affect what is
                            // published.
                            val link = purchaseBean?.payInfo?.adapayInfo?.payUrl
                            LogUtils.d("WWWWWW   purchaseBean:$link")
                            getPurchaseResultLiveData().value = purchaseBean
                        }
                    }
                }))
        }
    }

    fun getUserInfoLiveData(): MutableLiveData<UserInfoEntity> {
        return this.userInfo
    }

    /**
     * Accepts the type that preCreateOrder2 publishes and publishes the type that requestPurchase
     * accepts.
     */
    fun requestOrderInfoWaitPay(context: Context?, bean: CreateOrderEntity) {
        val orderInfoWaitPayCall = LittleCall.getApiService().getOrderInfoWaitPay(MyApplication.application.cachedToken, bean)
        context?.let {
            orderInfoWaitPayCall.enqueue(
                LittleCall(object : RequestCallback {
                    override fun onFailed(call: Call<*>, t: Throwable) {
                    }

                    override fun onSucceed(call: Call<*>?, response: Response<*>) {
                        getOrderWaitPayLiveData().value = (response.body().toString().parseToBean(OrderInfoWaitPay::class.java))
                    }
                }))
        }
    }

    fun getGoodsLiveData(): MutableLiveData<List<MyServiceEntity>> {
        return this.goodsList
    }

    fun getCreateOrderLiveData(): MutableLiveData<CreateOrderEntity> {
        return this.createOrderResult
    }

    fun getOrderInfoLiveData(): MutableLiveData<OrderInfoEntity> {
        return this.orderInfo
    }

    fun getPurchaseResultLiveData(): MutableLiveData<PurchaseBean> {
        return this.purchaseResult
    }

    fun getPayTypeListLiveData(): MutableLiveData<List<PayTypeEntity>> {
        return this.payTypeList
    }

    /**
     * If the public payTypeListLazy field was set to null, a new instance is created first, so a
     * caller gets a fresh LiveData after the field was cleared.
     */
    fun getPayTypeListLazyLiveData(): MutableLiveData<List<PayTypeEntity>>? {
        if (payTypeListLazy == null) {
            payTypeListLazy = MutableLiveData()
        }
        return payTypeListLazy
    }

    fun getOrderWaitPayLiveData(): MutableLiveData<OrderInfoWaitPay> {
        return this.orderInfoWaitPay
    }

    fun getPublicSettingLiveData(): MutableLiveData<PublicSettingEntity> {
        return this.publicSetting
    }

    /**
     * 获取用户信息
     */
    fun loadUserInfo(context: Context?) {
        try {
            _userInfoLoading.value = true

            // With no token the call stays null and nothing is enqueued, which leaves both the
            // LiveData and the USER_INFO cache unchanged.
            val token = UserSession.getToken()

            // 使用 Retrofit API 获取用户信息
            val call = if (token != null) {
                LittleCall.getApiService().getUserInfo(token)
            } else {
                null
            }

            // The callback captures ctx for the PreferenceStore write, whereas loadPublicSetting
            // writes through the application instead.
            context?.let { ctx ->
                val callback = LittleCall<JsonObject>(object : RequestCallback {
                    override fun onFailed(call: Call<*>, t: Throwable) {
                    }

                    override fun onSucceed(call: Call<*>?, response: Response<*>) {
                        // 缓存到本地
                        PreferenceStore.putString(ctx, "USER_INFO", response.body().toString())

                        // 同时更新LiveData
                        getUserInfoLiveData().value = (response.body().toString().parseToBean(UserInfoEntity::class.java))
                    }
                })
                call?.enqueue(callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            _userInfoLoading.value = false
        }
    }

    /**
     * Takes the OrderInfoEntity that requestOrderInfo publishes and publishes a CreateOrderEntity
     * through getCreateOrderLiveData.
     */
    fun preCreateOrder2(context: Context?, bean: OrderInfoEntity) {
        val createFreeCall = LittleCall.getApiService().preCreateOrder(MyApplication.application.cachedToken, bean)

        context?.let {
            createFreeCall.enqueue(LittleCall(object : RequestCallback {

                override fun onFailed(call: Call<*>, t: Throwable) {
                    val string = t.toString()
                }

                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    getCreateOrderLiveData().value = (response.body().toString().parseToBean(CreateOrderEntity::class.java))

                    val s = getCreateOrderLiveData().toString()
                }

            }))
        }
    }

    /**
     * 获取客服列表
     */
    @SuppressLint("SuspiciousIndentation")
    fun loadCustomerServiceList(context: Context?, function: ((List<MyServiceEntity>) -> Unit)?=null) {
        try {
            _serviceListLoading.value = true

            // Same token rule as loadUserInfo: a null token means no request is sent, and the
            // optional function is never invoked.
            val token = UserSession.getToken()

            // 使用 Retrofit API 获取客服列表
            val call = if (token != null) {
                LittleCall.getApiService().getCustomerServiceList(token)
            } else {
                null
            }

            context?.let { ctx ->
                val callback = LittleCall<JsonObject>(object : RequestCallback {
                    override fun onSucceed(call: Call<*>?, response: Response<*>) {
                        // The body is turned into a list once, and that same list then feeds the
                        // cache, the SPUtils id, the LiveData and the callback, in that order.
                        val listData = response.body().toString().parseToBeans_NoPaging(MyServiceEntity::class.java)
                        // The list is re-serialised with GsonUtils so that init can read it back
                        // with the List<MyServiceEntity> TypeToken.
                        PreferenceStore.putString(
                            ctx,"all_goods",
                            GsonUtils.toJson(listData),
                        )
                        // Only the first entry's id is stored, as a string under subscribId; an
                        // empty list writes nothing and keeps the previous value.
                        listData.firstOrNull()?.let {
                            SPUtils.getInstance().put("subscribId",it.id.toString())
                        }
                        getGoodsLiveData().value = (listData)
                        // function runs after the LiveData is set, so observers and the callback
                        // receive the same list instance.
                        function?.invoke(listData)
                    }
                })
                call?.enqueue(callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            _serviceListLoading.value = false
        }
    }

    /**
     * Google Pay 支付验证
     */
    fun purchaseGooglePay2(context: Context?, purchaseTokenGooglePay: PurchaseTokenGooglePay) {
        val purchaseCall = LittleCall.getApiService().purchaseGooglePay(
            MyApplication.application.cachedToken,
            purchaseTokenGooglePay)

        context?.let {
            val callback = LittleCall<JsonObject>(object : RequestCallback {

                override fun onFailed(call: Call<*>, t: Throwable) {
                    val string = t.toString()
                }

                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    val message = response.message()
                    // Only a successful HTTP status with a non-null body updates the result; any
                    // other response leaves the previous GooglePayResultInfoEntity in place.
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        if (responseBody != null) {
                            getGooglePayResultLiveData().value = response.body().toString().parseToBean(
                                GooglePayResultInfoEntity::class.java)
                        }
                    } else {
                        val statusCode = response.code()
                    }
                }

            })
            purchaseCall?.enqueue(callback)
        }

    }

    fun getGooglePayResultLiveData(): MutableLiveData<GooglePayResultInfoEntity> {
        return this.googlePayResult
    }

    fun requestOrderInfo(context: Context?, order_type: String, goodsId: Int) {

        // The request body is a map: for example, order_type "x" with goodsId 3 sends order_type
        // "x" and goods_id 3, with the Int kept as a number.
        val map = HashMap<String, Any>()
        map["order_type"] = order_type
        map["goods_id"] = goodsId

        val orderInfoCall = LittleCall.getApiService().getOrderInfo(MyApplication.application.cachedToken, map)
        context?.let {
            orderInfoCall.enqueue(
                LittleCall(object : RequestCallback {
                    override fun onFailed(call: Call<*>, t: Throwable) {
                    }

                    override fun onSucceed(call: Call<*>?, response: Response<*>) {
                        // The published OrderInfoEntity is the input type for preCreateOrder2.
                        getOrderInfoLiveData().value = (response.body().toString().parseToBean(
                            OrderInfoEntity::class.java))
                    }
                }))
        }
    }

    /**
     * 获取可用的支付方式
     */
    @SuppressLint("StringFormatInvalid")
    fun loadPayTypeList(context: Context?) {
        // Calls the same endpoint with the same "Android" app_form as loadPayTypeListLazy; the two
        // methods differ only in which LiveData receives the parsed list.
        val payTypeCall = LittleCall.getApiService().getEnabledPayList(MyApplication.application.cachedToken, app_form = "Android")
        context?.let {
            payTypeCall.enqueue(LittleCall(object : RequestCallback {
                override fun onFailed(call: Call<*>, t: Throwable) {
                }

                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    getPayTypeListLiveData().value = (response.body().toString().parseToBeans_NoPaging(PayTypeEntity::class.java))
                }
            }))
        }
    }

    @SuppressLint("StringFormatInvalid")
    fun loadPayTypeListLazy(context: Context?) {
        val payTypeCall = LittleCall.getApiService().getEnabledPayList(MyApplication.application.cachedToken, app_form = "Android")
        context?.let {
            payTypeCall.enqueue(LittleCall(object : RequestCallback {
                override fun onFailed(call: Call<*>, t: Throwable) {
                }

                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    // The ?. skips the assignment when payTypeListLazy has been cleared to null,
                    // and in that case the parsed list is dropped.
                    payTypeListLazy?.value = (response.body().toString().parseToBeans_NoPaging(PayTypeEntity::class.java))
                }
            }))
        }
    }
}
