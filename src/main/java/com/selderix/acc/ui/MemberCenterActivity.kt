package com.selderix.acc.ui

/**
 * The membership shop (plans and payment) opened from the home screen.
 */
class MemberCenterActivity : BaseVPNActivity()
