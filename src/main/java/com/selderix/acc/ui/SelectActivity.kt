package com.selderix.acc.ui

import dagger.hilt.android.AndroidEntryPoint

/**
 * The node picker opened from the home screen's drawer.
 */
@AndroidEntryPoint
class SelectActivity : Hilt_SelectActivity()
