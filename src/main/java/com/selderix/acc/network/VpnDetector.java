/*
 * Checks whether any network interface name begins with tun, ppp, pptp or l2tp. It returns true on
 * the first match and false otherwise. The class is a stateless singleton reached through
 * INSTANCE.
 */
package com.selderix.acc.network;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class VpnDetector {
    public static final VpnDetector INSTANCE = new VpnDetector();

    /**
     * Reports whether a tunnel-style network interface (tun, ppp, pptp, l2tp) is present.
     */
    public final boolean isVpnActive() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            // A null enumeration is treated as having no matching interface, so the method returns
            // false.
            if (networkInterfaces != null) {
                Iterator iterator = CollectionsKt.iterator(networkInterfaces);
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        String name = ((NetworkInterface) iterator.next()).getName();
                        // The prefix checks are case-sensitive: for example, tun0 or ppp1 matches,
                        // while wlan0 does not.
                        if (name != null && (StringsKt.startsWith(name, "tun", false) || StringsKt.startsWith(name, "ppp", false) || StringsKt.startsWith(name, "pptp", false) || StringsKt.startsWith(name, "l2tp", false))) {
                            return true;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces is printed and then falls through to false.
            e.printStackTrace();
        }
        return false;
    }
}
