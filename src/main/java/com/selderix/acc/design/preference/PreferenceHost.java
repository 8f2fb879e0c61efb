/*
 * Gives preference views an Android Context and a root ViewGroup. As a CoroutineScope, it also
 * provides the coroutine context that their work is launched in.
 */
package com.selderix.acc.design.preference;

import android.content.Context;
import android.view.ViewGroup;

import kotlinx.coroutines.CoroutineScope;

public interface PreferenceHost extends CoroutineScope {
    Context getContext();

    ViewGroup getRoot();
}
