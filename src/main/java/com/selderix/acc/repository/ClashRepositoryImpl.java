/*
 * Implements ClashRepository by requesting service starts and stops and by exposing read-only
 * state flows. Status starts as an empty string and mode starts as "Rule". stopService asks for a
 * stop by broadcasting an intent with the service action. startOrPrepareVpn reads the VPN setting
 * and chooses between TunService and ClashService. Neither method uses its Continuation, and both
 * return without suspending.
 */
package com.selderix.acc.repository;

import android.content.Intent;
import android.net.VpnService;

import com.github.kr328.clash.service.ClashService;
import com.github.kr328.clash.service.TunService;
import com.library.base.AppGlobals;

import intents.ServiceIntents;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import launcher.ServiceLauncher;

import settings.VpnSettings;

public final class ClashRepositoryImpl implements ClashRepository {
    public final String tag;
    public final MutableStateFlow statusState;
    public final StateFlow status;
    public final MutableStateFlow modeState;
    public final StateFlow mode;

    public ClashRepositoryImpl() {
        tag = "ClashRepositoryImpl";
        this.statusState = StateFlowKt.MutableStateFlow("");
        // Wrapping with asStateFlow hands callers a read-only view, so only this class can change
        // the status.
        this.status = FlowKt.asStateFlow(this.statusState);
        this.modeState = StateFlowKt.MutableStateFlow("Rule");
        this.mode = FlowKt.asStateFlow(this.modeState);
    }

    @Override
    public Object stopService(Continuation c) {
        AppGlobals appGlobals = AppGlobals.INSTANCE;
        Intent intent = new Intent(ServiceIntents.INSTANCE.getServiceAction());
        // The stop is only requested through a broadcast. The method returns Unit right after
        // sending it, without waiting for any service to stop.
        com.github.kr328.clash.service.util.Broadcasts.sendBroadcastSelf(appGlobals.getApplication(), intent);
        return Unit.INSTANCE;
    }

    @Override
    public StateFlow status() {
        return this.status;
    }

    // Returns the VPN permission intent when the user still has to grant it, otherwise null.
    @Override
    public Object startOrPrepareVpn(Continuation c) {
        AppGlobals appGlobals = AppGlobals.INSTANCE;

        VpnSettings vpnSettings = new VpnSettings(appGlobals.getApplication());
        if (vpnSettings.isVpnEnabled()) {
            // VpnService.prepare returns null once the app may run a VPN. Otherwise it returns an
            // intent that the user must accept first.
            Intent vpnPermissionIntent = VpnService.prepare(appGlobals.getApplication());
            if (vpnPermissionIntent != null) {
                // Returning here skips starting TunService. The caller has to launch this intent
                // and call again after consent.
                return vpnPermissionIntent;
            }
            Intent intent = com.github.kr328.clash.common.util.ComponentIntents.of(Reflection.getOrCreateKotlinClass(TunService.class));
            ServiceLauncher.start(appGlobals.getApplication(), intent);
        } else {
            // With VPN disabled, ClashService is started without any VPN permission check.
            Intent intent = com.github.kr328.clash.common.util.ComponentIntents.of(Reflection.getOrCreateKotlinClass(ClashService.class));
            ServiceLauncher.start(appGlobals.getApplication(), intent);
        }
        // Null tells the caller that a service start was requested, whichever branch ran.
        return null;
    }

}
