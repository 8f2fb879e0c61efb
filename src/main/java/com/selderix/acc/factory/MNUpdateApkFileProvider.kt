/*
 * Subclass of the AndroidX FileProvider that adds no behaviour of its own.
 */
package com.selderix.acc.factory

import androidx.core.content.FileProvider

class MNUpdateApkFileProvider : FileProvider()
