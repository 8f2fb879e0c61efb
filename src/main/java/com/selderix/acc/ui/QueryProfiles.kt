/*
 * Returns all profiles known to the profile manager through queryAll.
 */
package com.selderix.acc.ui

import com.github.kr328.clash.service.remote.IProfileManager

internal suspend fun IProfileManager.queryAllProfiles() = queryAll()
