/*
 * A Gson TypeToken subclass that captures Double so its type survives at runtime.
 */
package com.selderix.acc.util

import com.google.gson.reflect.TypeToken

class DoubleTypeToken:TypeToken<Double>()
