/*
 * A Gson TypeToken subclass that captures List<String> with its element type kept at runtime.
 */
package com.selderix.acc.util

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
