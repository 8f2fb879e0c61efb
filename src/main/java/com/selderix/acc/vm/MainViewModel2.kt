package com.selderix.acc.vm

import androidx.lifecycle.ViewModel

/**
 * The main-screen view model every BaseActivity holds.
 */
class MainViewModel2 : ViewModel()
