/*
 * Makes the same single renderSsrName call as renderSsrOnce.
 */
package com.selderix.acc.ui

suspend fun MainActivity.renderTokenOnce() {
    renderSsrName()
}
