/*
 * Publishes notice articles through a state flow that starts as an empty list. checkInformation
 * reads the cached JSON first and calls the network only when no cached string exists.
 * getInformation builds a filtered, paged query, stores the response body as JSON and publishes
 * its list. Because nothing here clears the cache, once a fetch succeeds, later checks keep
 * publishing the cached copy.
 */
package com.selderix.acc.manager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.manager.network.NetRepository
import com.selderix.acc.model.InformationEntity
import com.selderix.acc.model.InformationParam
import app.core.UserSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object InformationNoticeManager {

    private val _informationState = MutableStateFlow<List<InformationEntity>>(emptyList())
    val informationState: StateFlow<List<InformationEntity>> = _informationState.asStateFlow()


    private suspend fun getInformation() {
        // Without a token nothing is fetched, and the state is left unchanged.
        val token = UserSession.getToken() ?: return
        try {
            val dataResponse = NetRepository.INSTANCE.getInformation(token, getParam(1))
            // An unsuccessful response or a null body leaves both the cache and the state
            // untouched.
            if (dataResponse.isSuccessful) {
                val data = dataResponse.body()?.data
                if (data != null) {
                    // Any non-null body is cached as JSON, so later checkInformation calls load it
                    // instead of the network.
                    SPUtils.getInstance().put(ConfigManager.cache_information, GsonUtils.toJson(data))

                    _informationState.value = data.data ?: listOf()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrown after logging, so the caller of checkInformation receives network and
            // parsing failures.
            throw e
        }
    }


    /**
     * Builds a query on the article table for page page_num with ten items, filtered to status = 1
     * and type = notice; only page 1 is requested here.
     */
    private fun getParam(page_num: Int): InformationParam {
        val FieldParamsList = mutableListOf<InformationParam.FieldParamsListBean>()
        val param = InformationParam()
        param.table_name = "article"
        val pagination = InformationParam.PaginationBean()
        pagination.order_by = ""
        pagination.page_num = page_num
        pagination.page_size = 10
        param.pagination = pagination
        FieldParamsList.clear()
        FieldParamsList.add(InformationParam.FieldParamsListBean().apply {
            condition = "="
            condition_value = "1"
            field = "status"
            field_type = ""
            operator = ""
        })
        FieldParamsList.add(InformationParam.FieldParamsListBean().apply {
            condition = "="
            condition_value = "notice"
            field = "type"
            field_type = ""
            // This operator joins the second condition to the first; the first condition carries
            // none.
            operator = "AND"
        })
        param.field_params_list = FieldParamsList
        return param
    }

    suspend fun checkInformation() {
        // Only an empty or absent cache triggers a fetch; a cached list is published as it is.
        val informationBean = SPUtils.getInstance().getString(ConfigManager.cache_information, "")
        if (informationBean.isNotEmpty()) {
            _informationState.value = GsonUtils.fromJson(informationBean, InformationBean::class.java).data ?: listOf()
            return
        }
        getInformation()
    }
}
