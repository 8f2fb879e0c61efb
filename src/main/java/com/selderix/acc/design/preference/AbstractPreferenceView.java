/*
 * An empty abstract base that takes on the PreferenceView contract and leaves getView for
 * subclasses to supply.
 */
package com.selderix.acc.design.preference;

public abstract class AbstractPreferenceView implements PreferenceView {
}
