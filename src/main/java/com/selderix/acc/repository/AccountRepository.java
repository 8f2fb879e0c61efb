package com.selderix.acc.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.l1_2;

/**
 * login and logout take a Continuation; accountState exposes the account state.
 */
public interface AccountRepository {
    Object login(String username, String password, String snode_id, Continuation continuation);
    l1_2 accountState();
    Object logout(Continuation continuation);

    abstract class DefaultImpls {
        // Bit 2 of the mask means snode_id was left out and defaults to an empty string.
        public static Object login(AccountRepository repository, String username, String password, String snodeId, Continuation continuation, int mask, Object handler) {
            // A non-null handler marks a super call, which this bridge refuses.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: login");
            }
            // Only snodeId has a default; username and password must always be passed.
            if((mask & 4) != 0) {
                snodeId = "";
            }

            return repository.login(username, password, snodeId, continuation);
        }
    }
}
