/*
 * Takes the "data" field out of a JSON response string and maps it with GsonUtils into one object
 * or a list. The String extensions are shorthands for the same two calls.
 */
package app.core

import com.blankj.utilcode.util.GsonUtils
import org.json.JSONArray
import org.json.JSONObject

object JsonDataParser {
    fun <T> parseData(jsonData: String, clazz: Class<T>): T? {
        var data: JSONObject? = null
        try {
            val json = JSONObject(jsonData)
            data = json.optJSONObject("data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If the text is not valid JSON, or "data" is missing or not an object, data stays null
        // and the concatenation passes the text null, which Gson maps to a null result.
        return GsonUtils.fromJson("" + data, clazz)
    }

    /**
     * Same fallback as parseData: a missing or non-array "data" sends "null" to Gson, which gives
     * an empty list.
     */
    fun <T> parseList(jsonData: String, clazz: Class<T>): List<T> {
        var data: JSONArray? = null
        try {
            val json = JSONObject(jsonData)
            data = json.optJSONArray("data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return GsonUtils.fromJson<List<T>>("" + data, GsonUtils.getListType(clazz)) ?: emptyList()
    }

    fun <T> String.parseToBean(clazz: Class<T>): T? = parseData(this, clazz)

    fun <T> String.parseToBeans_NoPaging(clazz: Class<T>): List<T> = parseList(this, clazz)
}
