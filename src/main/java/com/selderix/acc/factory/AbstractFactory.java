/*
 * An empty abstract class with no members.
 */
package com.selderix.acc.factory;

public abstract class AbstractFactory {
}
