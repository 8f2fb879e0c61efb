package com.selderix.acc.repository;

import kotlin.coroutines.Continuation;

import com.selderix.acc.model.InformationEntity;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Reload takes a Continuation; modeFlow exposes the current mode.
 */
public interface ModeRepository {
    Object reload(Continuation<? super Unit> continuation);
    StateFlow<List<InformationEntity>> modeFlow();
}
