package com.selderix.acc;

/**
 * Base of the activity-retained component
 */

public abstract class BaseActivityRetained implements c7.b_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.d_2, h7.a_2 {


}
