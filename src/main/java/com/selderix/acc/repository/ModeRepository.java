package com.selderix.acc.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.r1_2;

/**
 * Reload takes a Continuation; modeFlow exposes the current mode.
 */
public interface ModeRepository {
    Object reload(Continuation continuation);
    r1_2 modeFlow();
}
