/*
 * Renders the node name once by delegating to renderSsrName.
 */
package com.selderix.acc.ui

suspend fun MainActivity.renderSsrOnce() {
    renderSsrName()
}
