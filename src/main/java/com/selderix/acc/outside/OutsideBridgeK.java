/*
 * An empty abstract class with no members.
 */
package com.selderix.acc.outside;

public abstract class OutsideBridgeK {
}
