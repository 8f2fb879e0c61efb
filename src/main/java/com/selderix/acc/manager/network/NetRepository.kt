/*
 * Thin repository that forwards each call to the ApiService from RetrofitClient, plus a generic
 * helper that turns any such call into a Flow of NetResult. The helper runs the call on
 * Dispatchers.IO. It emits one Success with the payload when the HTTP status is 2xx and the
 * envelope has code 0 and non-null data. Otherwise it emits one Error holding the server message
 * or the HTTP status. An exception thrown by the call becomes an Error that carries the throwable.
 * A shared instance is exposed through the companion object.
 */
package com.selderix.acc.manager.network

import com.selderix.acc.manager.InformationBean
import com.selderix.acc.model.InformationParam
import com.selderix.acc.model.MemBerProfileBean
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

class NetRepository {
    /**
     * The return type is inferred from ApiService as
     * Response<BaseResponse<List<MyServiceEntity>>>.
     */
    suspend fun getCusServiceList(authorization: String) =
        RetrofitClient.getApiService().getCustomerServiceList(authorization)

    suspend fun getGoodsNodeList( bearerAuthToken: String,id: String): Response<BaseResponse<List<MemBerProfileBean>>> =
        RetrofitClient.getApiService().getGoodsNodeList( bearerAuthToken,id)

    suspend fun guestLogin( map: HashMap<String, String>): Response<BaseResponse<JsonObject>> =
        RetrofitClient.getApiService().guestLogin(map)

    suspend fun getInformation( bearerAuthToken: String,param: InformationParam): Response<BaseResponse<InformationBean>> =
        RetrofitClient.getApiService().getInformationList(bearerAuthToken,param)

    suspend fun getSubscribeNodeList(bearerAuthToken: String, id: String): Response<BaseResponse<List<MemBerProfileBean>>> =
        RetrofitClient.getApiService().getSubscribeNodeList(bearerAuthToken,id)

    suspend fun getProfilesInfo(): Response<BaseResponse<List<String>>> =
        RetrofitClient.getApiService().getProfilesInfo()

    suspend fun getNodeComments(): Response<BaseResponse<List<String>>> =
        RetrofitClient.getApiService().getNodeComments()

    suspend fun getPublicSetting(): Response<BaseResponse<JsonObject>> =
        RetrofitClient.getApiService().getPublicSetting()

    suspend fun getTestConnectStatus(): Response<BaseResponse<JsonObject>> =
        RetrofitClient.getApiService().getTestConnect()

    /**
     * The flow is cold: func runs once each time the flow is collected, so collecting it twice
     * sends two requests.
     */
    suspend fun <T> getPCommonRepository(

        func: suspend () -> Response<BaseResponse<T>>
    ): Flow<NetResult<T?>>{
        return flow {
            val response=    func()
            if (response.isSuccessful) {
                val baseData = response.body()
                if (baseData != null && baseData.code == 0 && baseData.data != null) {
                    emit(NetResult.Success(baseData.data))
                } else {
                    // E.g. HTTP 200 with code 1 and msg "expired" emits Error("expired"), while a
                    // null body falls back to the default text.
                    val errorMessage = baseData?.msg ?: "获取数据失败"
                    emit(NetResult.Error(errorMessage))
                }
            } else {
                // Non-2xx responses never reach body parsing, and the message carries only the
                // status, e.g. 404.
                emit(NetResult.Error("网络请求失败：${response.code()}"))
            }
        }.catch {
            it.printStackTrace()
            emit(NetResult.Error("发生异常：${it.message ?: "未知错误"}", it))
        }.flowOn(Dispatchers.IO)
    }

    companion object {
       /**
        * Eagerly created shared instance; the class holds no state, so it can be shared across
        * callers.
        */
       val INSTANCE = NetRepository()

    }
}
