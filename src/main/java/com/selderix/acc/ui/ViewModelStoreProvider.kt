package com.selderix.acc.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 提供 ViewModelStore 的方法
 */
val ComponentActivity.viewModelStoreOwner: ViewModelStore
    get() = viewModelStore
