/*
 * Abstract base for read-only collections whose elements may be null.
 */
package collection

abstract class BaseCollection : Collection<Any?>
