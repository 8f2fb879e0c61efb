/*
 * Empty abstract class with no fields, methods or constructors declared.
 */
package com.selderix.acc.outside.remote;

public abstract class RemoteMarker {
}
