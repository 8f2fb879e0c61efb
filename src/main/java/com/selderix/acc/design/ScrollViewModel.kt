package com.selderix.acc.design

import viewmodel.ActivityBarViewModel

/** The model of a scrolling design screen: its activity bar's model. */
class ScrollViewModel(val activityBarViewModel: ActivityBarViewModel?)
