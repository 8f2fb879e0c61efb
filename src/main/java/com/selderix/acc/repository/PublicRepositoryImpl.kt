/*
 * Holds a list of notice articles in a state flow and refreshes it on demand. reload reads the
 * stored auth token and requests the first page using a query built by createNoticeParam. On a
 * successful response it replaces the list. noticeFlow exposes the same state read-only, so
 * collectors see each replacement.
 */
package com.selderix.acc.repository

import com.selderix.acc.manager.network.RetrofitClient
import com.selderix.acc.model.InformationEntity
import com.selderix.acc.model.InformationParam
import com.library.base.DataStoreManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class PublicRepositoryImpl : PublicRepository {
    /**
     * Starts empty, so collectors of noticeFlow get a list before any fetch.
     */
    private val notices = MutableStateFlow(emptyList<InformationEntity>())

    override suspend fun reload() {
        val token = DataStoreManager.getInstance().authToken.first()
        val result = RetrofitClient.getApiService().getInformationList(
            token,
            createNoticeParam(1)
        )
        // A failed response, or a missing body or outer data, leaves the current list unchanged; a
        // null inner list replaces it with an empty one.
        if (result.isSuccessful) {
            result.body()?.data?.let {
                notices.value = it.data ?: emptyList()
            }
        }
    }

    override fun noticeFlow() = notices.asStateFlow()

    /**
     * Builds a query on the article table for one page of 10 rows, filtered by status equal to 1
     * and type equal to notice; reload always asks for page 1.
     */
    private fun createNoticeParam(pageNum: Int): InformationParam {
        val condition = mutableListOf<InformationParam.FieldParamsListBean>()
        val bean = InformationParam()
        bean.table_name = "article"
        val pageBean = InformationParam.PaginationBean()
        pageBean.order_by = ""
        pageBean.page_num = pageNum
        pageBean.page_size = 10
        bean.pagination = pageBean

        condition.clear()
        var conditionBean = InformationParam.FieldParamsListBean()
        conditionBean.condition = "="
        conditionBean.condition_value = "1"
        conditionBean.field = "status"
        conditionBean.field_type = ""
        conditionBean.operator = ""
        condition.add(conditionBean)

        conditionBean = InformationParam.FieldParamsListBean()
        conditionBean.condition = "="
        conditionBean.condition_value = "notice"
        conditionBean.field = "type"
        conditionBean.field_type = ""
        conditionBean.operator = "AND"
        condition.add(conditionBean)

        bean.field_params_list = condition
        return bean
    }
}
