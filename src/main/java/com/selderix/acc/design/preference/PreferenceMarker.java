/*
 * An empty marker interface: it has no methods, so a type takes part only by implementing it.
 */
package com.selderix.acc.design.preference;

public interface PreferenceMarker {
}
