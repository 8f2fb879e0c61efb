package com.selderix.acc.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.r1_2;

/**
 * Methods taking a Continuation return their result as Object.
 */
public interface ClashRepository {
    Object startService(Continuation continuation);

    r1_2 status();

    Object startOrPrepareVpn(Continuation continuation);

}
