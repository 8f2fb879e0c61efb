package com.selderix.acc.model

/** One page of the guide pager: an image (a resource id or any model Glide loads) with its title and text. */
data class GuidePage(val imageRes: Any?, val title: String?, val description: String?)
