/*
 * Empty abstract class with no fields, methods or constructors declared.
 */
package com.selderix.acc.ui;

public abstract class ActivityMarker {
}
