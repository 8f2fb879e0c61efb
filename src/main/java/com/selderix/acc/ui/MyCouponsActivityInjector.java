package com.selderix.acc.ui;

/**
 * Hilt_MyCouponsActivity casts its generated component to this type to inject MyCouponsActivity.
 */
public interface MyCouponsActivityInjector {
    void injectMyCouponsActivity(MyCouponsActivity myCouponsActivity);

}
