/*
 * Declares the backend endpoints as Retrofit suspend functions. Each returns a retrofit2 Response,
 * so a non-2xx status comes back as a value rather than being thrown, and most bodies are
 * BaseResponse envelopes. Public paths take no credentials. Customer paths take an authorization
 * header string exactly as the caller passes it.
 */
package com.selderix.acc.manager.network

import com.selderix.acc.manager.InformationBean
import com.selderix.acc.model.InformationParam
import com.selderix.acc.model.MemBerProfileBean
import com.selderix.acc.model.MyServiceEntity
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    @GET("/api/public/sub/getNodeNames")
    suspend fun getProfilesInfo(): Response<BaseResponse<List<String>>>

    @GET("/api/public/sub/getNodeComments")
    suspend fun getNodeComments(): Response<BaseResponse<List<String>>>

    @POST("/api/public/user/guestLogin")
    suspend fun guestLogin( @Body map: HashMap<String, String>): Response<BaseResponse<JsonObject>>

    /**
     * Retrofit sends the header value verbatim, so any scheme prefix such as Bearer must already
     * be part of the string.
     */
    @GET("/api/customer/shop/getGoodsNodeList")
    suspend fun getGoodsNodeList( @Header("authorization") authorization: String, @Query("id") id: String): Response<BaseResponse<List<MemBerProfileBean>>>

    @GET("/api/customer/customerService/getSubscribeNodeList")
    suspend fun getSubscribeNodeList(@Header("authorization") authorization: String, @Query("id") id: String): Response<BaseResponse<List<MemBerProfileBean>>>

    /**
     * POST whose filter fields travel in the InformationParam request body rather than as query
     * parameters.
     */
    @POST("/api/customer/article/getArticleList")
    suspend fun getInformationList(@Header("authorization") authorization: String, @Body entity: InformationParam): Response<BaseResponse<InformationBean>>

    @GET("/api/customer/customerService/getCustomerServiceList")
    suspend fun getCustomerServiceList(@Header("authorization") authorization: String): Response<BaseResponse<List<MyServiceEntity>>>

    @GET("/api/public/server/getPublicSetting")
    suspend fun getPublicSetting(): Response<BaseResponse<JsonObject>>


    /**
     * Same path and return type as getPublicSetting, so both calls get the same settings envelope.
     */
    @GET("/api/public/server/getPublicSetting")
    suspend fun getTestConnect(): Response<BaseResponse<JsonObject>>

    /**
     * The URL is supplied at call time instead of a fixed path, and the raw body is returned
     * without being parsed into an envelope.
     */
    @GET
    suspend fun test(@Url url: String): Response<ResponseBody>
}
