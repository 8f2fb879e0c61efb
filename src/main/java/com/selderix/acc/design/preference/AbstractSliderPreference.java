/*
 * An empty abstract base that takes on the ClickablePreference contract, so subclasses must supply
 * both getView and setOnClickAction.
 */
package com.selderix.acc.design.preference;

public abstract class AbstractSliderPreference implements ClickablePreference {
}
