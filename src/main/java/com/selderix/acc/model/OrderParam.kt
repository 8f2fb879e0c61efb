/*
 * Nested data holders holding a table name, a pagination block and a list of per-field condition
 * entries; every field defaults to null or zero, so an empty instance is valid.
 */
package com.selderix.acc.model

data class OrderParam(
    var table_name: String? = null,
    var pagination: PaginationBean? = null,
    var field_params_list: MutableList<FieldParamsListBean>? = null
) {
    /**
     * page_num and page_size default to 0 and are not checked here.
     */
    data class PaginationBean(
        var page_num: Int = 0,
        var page_size: Int = 0,
        var order_by: String? = null
    )

    data class FieldParamsListBean(
        var field: String? = null,
        var field_chinese_name: String? = null,
        var field_type: String? = null,
        var condition: String? = null,
        var condition_value: String? = null,
        var operator: String? = null
    )
}
