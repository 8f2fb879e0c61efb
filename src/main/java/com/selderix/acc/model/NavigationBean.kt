/*
 * Groups navigation items into one nested list of lists and three flat lists.
 */
package com.selderix.acc.model

data class NavigationBean(
    val class_app_list: List<List<NavigationItem>>,
    val banner_list: List<NavigationItem>,
    val class_list: List<NavigationItem>,
    val hot_list: List<NavigationItem>
)
