package com.selderix.acc.ui

import dagger.hilt.android.AndroidEntryPoint

/**
 * The user's coupons.
 */
@AndroidEntryPoint
class MyCouponsActivity : Hilt_MyCouponsActivity()
