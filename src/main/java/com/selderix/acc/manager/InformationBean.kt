/*
 * Holds the nullable article list that is cached as JSON and parsed back from cache.
 */
package com.selderix.acc.manager

import com.selderix.acc.model.InformationEntity

data class InformationBean(
    val data: List<InformationEntity>? = null
)
