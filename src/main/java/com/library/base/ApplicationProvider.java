/*
 * Declares one accessor through which implementers supply the Android Application instance.
 */
package com.library.base;

import android.app.Application;

public interface ApplicationProvider {

    Application getApplication();
}
