/*
 * Notice contract: reload is declared the way Java sees a Kotlin suspend function, taking a
 * Continuation and returning Object.
 */
package com.selderix.acc.repository;

import kotlin.coroutines.Continuation;

import com.selderix.acc.model.InformationEntity;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Reload takes a Continuation; noticeFlow exposes the current notices.
 */
public interface PublicRepository {
    Object reload(Continuation<? super Unit> continuation);
    StateFlow<List<InformationEntity>> noticeFlow();
}
