package com.selderix.acc;

/**
 * Marker parameter type for the components' delegating constructors
 */
public abstract class AccessMarker {
}
