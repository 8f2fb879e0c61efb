/*
 * Describes a table query: a table name, paging settings, and a list of field conditions, each
 * naming a field, its type, a condition, a value and an operator.
 */
package com.selderix.acc.model

data class InformationParam(
        var table_name: String?=null,
        var pagination: PaginationBean?=null,
        var field_params_list: List<FieldParamsListBean>? =null
){
    /**
     * Page number and size default to 0, and nothing here checks their range.
     */
    data class PaginationBean(
            var page_num:Int=0,
            var page_size:Int=0,
            var order_by: String?=null
    )
    data class FieldParamsListBean(
            var field: String? = null,
            var field_type: String? = null,
            var condition: String? = null,
            var condition_value: String? = null,
            var operator: String? = null
    )
}
