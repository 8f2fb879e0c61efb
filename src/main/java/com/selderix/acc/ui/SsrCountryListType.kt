/*
 * Gives Gson the full generic type List<SelectServersCountryEntity>, kept by subclassing
 * TypeToken, for deserializing lists.
 */
package com.selderix.acc.ui

import com.google.gson.reflect.TypeToken
import com.library.base.data.SelectServersCountryEntity

class SsrCountryListType : TypeToken<List<SelectServersCountryEntity>>() {
}
