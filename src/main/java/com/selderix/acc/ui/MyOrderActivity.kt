package com.selderix.acc.ui

/**
 * The user's orders, opened from the home screen's drawer and the payment result.
 */
class MyOrderActivity : BaseVPNActivity()
