/*
 * An empty sub-interface of PreferenceView that adds no members of its own.
 */
package com.selderix.acc.design.preference;

public interface PreferenceViewProvider extends PreferenceView {
}
