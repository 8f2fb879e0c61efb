package com.selderix.acc.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 获取默认的 ViewModelProvider.Factory
 */
val ComponentActivity.defaultViewModelFactory: ViewModelProvider.Factory
    get() = defaultViewModelProviderFactory
