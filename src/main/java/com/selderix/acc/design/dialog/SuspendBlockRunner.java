/*
 * Declares one method that takes a two-argument function plus a Continuation and returns Object,
 * which is how a Kotlin suspending call looks from Java.
 */
package com.selderix.acc.design.dialog;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface SuspendBlockRunner {
    Object runBlock(Function2 block, Continuation continuation);
}
