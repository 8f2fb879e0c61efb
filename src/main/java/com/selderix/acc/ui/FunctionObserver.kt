package com.selderix.acc.ui

import androidx.lifecycle.Observer

/**
 * 将函数包装为 Observer
 */
internal class FunctionObserver<T>(private val function: T.() -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        value.function()
    }

    /**
     * Equality follows the wrapped function, so two wrappers of one function count as one
     * observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver<*> && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
