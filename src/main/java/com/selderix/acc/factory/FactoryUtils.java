/*
 * A final class with no members, so it has only the implicit public constructor.
 */
package com.selderix.acc.factory;

public final class FactoryUtils {
}
