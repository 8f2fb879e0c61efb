/*
 * Retrofit endpoint declarations. Each returns an unexecuted Call, so the caller decides when to
 * enqueue or execute it. Endpoints under /api/public carry no token; those under /api/customer add
 * it as a header. @JvmSuppressWildcards keeps generic parameter types free of wildcards in the
 * signatures Retrofit reads.
 */
package com.selderix.acc.model

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The Call-based API reached through LittleCall. Replies are {code, msg, data} as JsonObject. The
 * first argument of the /api/customer/ calls is the raw token, sent as the authorization header.
 */
@JvmSuppressWildcards
interface ApiService {
    companion object {
        /** Base URL for Retrofit and image paths; DynamicDomainInterceptor puts the current domain in its place. */
        const val SERVER_URL = "https://node-a.example"
    }

    /**
     * Paths start with "/", so Retrofit keeps only the scheme and host of the base URL and drops
     * any path it has.
     */
    @GET("/api/public/server/getPublicSetting")
    fun getPublicSetting(): Call<JsonObject>

    @GET("/api/public/server/getVersion")
    fun getVersionInfo(): Call<JsonObject>

    @GET("/api/public/navigation/getNavigationList")
    fun getNavigationList(): Call<JsonObject>

    @POST("/api/public/user/guestLogin")
    fun guestLogin(@Body map: Map<String, String>): Call<JsonObject>

    @POST("/api/public/user/login")
    fun login(@Body map: Map<String, String>): Call<JsonObject>

    @POST("/api/public/user/register")
    fun register(@Body map: Map<String, String>): Call<JsonObject>

    @POST("/api/public/user/sendEmailCode")
    fun sendEmailCode(@Body map: Map<String, String>): Call<JsonObject>

    @POST("/api/public/user/resetUserPassword")
    fun resetPassword(@Body map: Map<String, String>): Call<JsonObject>

    /**
     * This endpoint is under the public prefix, so this declaration sends no authorization header;
     * the body map is all the server gets.
     */
    @POST("/api/public/user/deactivate")
    fun deactivate(@Body map: Map<String, String>): Call<JsonObject>

    /**
     * The token goes out exactly as passed, with no prefix added; header names are
     * case-insensitive in HTTP.
     */
    @GET("/api/customer/user/getUserInfo")
    fun getUserInfo(@Header("authorization") token: String): Call<JsonObject>

    @GET("/api/customer/customerService/getCustomerServiceList")
    fun getCustomerServiceList(@Header("authorization") token: String): Call<JsonObject>

    /**
     * The value is URL-encoded and appended, so "x" gives getEnabledGoodsList?goods_type=x.
     */
    @GET("/api/customer/shop/getEnabledGoodsList")
    fun getEnabledGoodsList(@Header("authorization") token: String, @Query("goods_type") goods_type: String): Call<JsonObject>

    @GET("/api/customer/pay/getEnabledPayList")
    fun getEnabledPayList(@Header("authorization") token: String, @Query("app_form") app_form: String): Call<JsonObject>

    /**
     * The only map body with nullable values of any type, unlike the Map<String, String> bodies
     * elsewhere.
     */
    @POST("/api/customer/order/getOrderInfo")
    fun getOrderInfo(@Header("authorization") token: String, @Body map: Map<String, Any?>): Call<JsonObject>

    /**
     * Each order call takes its own request type as body: OrderInfoEntity here, then
     * CreateOrderEntity and OrderInfoWaitPay below.
     */
    @POST("/api/customer/order/preCreateOrder")
    fun preCreateOrder(@Header("authorization") token: String, @Body order: OrderInfoEntity): Call<JsonObject>

    @POST("/api/customer/order/getOrderInfoWaitPay")
    fun getOrderInfoWaitPay(@Header("authorization") token: String, @Body order: CreateOrderEntity): Call<JsonObject>

    @POST("/api/customer/order/purchase")
    fun getPurchase(@Header("authorization") token: String, @Body order: OrderInfoWaitPay): Call<JsonObject>

    @POST("/api/customer/order/purchaseGooglePay")
    fun purchaseGooglePay(@Header("authorization") token: String, @Body purchase: PurchaseTokenGooglePay): Call<JsonObject>

    @POST("/api/customer/order/getOrderData")
    fun getOrderData(@Header("authorization") token: String, @Body map: Map<String, String>): Call<JsonObject>

    @POST("/api/customer/order/getOrderList")
    fun getOrderList(@Header("authorization") token: String, @Body param: OrderParam): Call<JsonObject>

    @POST("/api/customer/article/getArticleList")
    fun getInformationList(@Header("authorization") token: String, @Body param: InformationParam): Call<JsonObject>

    /**
     * Three endpoints take BalanceStatementListEntity as body: this one, getDurationBonusStatement
     * and getInvitationUserList.
     */
    @POST("/api/customer/finance/getBalanceStatementList")
    fun getBalanceStatementList(@Header("authorization") token: String, @Body param: BalanceStatementListEntity): Call<JsonObject>

    @GET("/api/customer/finance/getCommissionSummary")
    fun getCommissionSummary(@Header("authorization") token: String): Call<JsonObject>

    @POST("/api/customer/finance/getDurationBonusStatement")
    fun getDurationBonusStatement(@Header("authorization") token: String, @Body param: BalanceStatementListEntity): Call<JsonObject>

    @POST("/api/customer/user/getInvitationUserList")
    fun getInvitationUserList(@Header("authorization") token: String, @Body param: BalanceStatementListEntity): Call<JsonObject>

    @POST("/api/customer/user/bindReferrerUser")
    fun bindReferrerUser(@Header("authorization") token: String, @Body map: Map<String, String>): Call<JsonObject>

    @GET("/api/customer/device/getUserDeviceList")
    fun getUserDeviceList(@Header("authorization") token: String): Call<JsonObject>

    /**
     * The body is a DeleteDevice carrying both the numeric id and the device_id string.
     */
    @POST("/api/customer/device/deleteDevice")
    fun deleteDevice(@Header("authorization") token: String, @Body device: DeleteDevice): Call<JsonObject>
}
