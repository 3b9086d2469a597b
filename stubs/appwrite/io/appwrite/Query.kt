// Stands in for Appwrite (Android SDK io.appwrite.Query): queries are JSON strings that AppwriteStore applies.
package io.appwrite

import org.json.JSONArray
import org.json.JSONObject

/**
 * Only five of Appwrite's query builders; notEqual, lessThan, search and others are absent.
 */
object Query {
    fun equal(attribute: String, value: Any): String = query("equal", attribute, value as? List<*> ?: listOf(value))
    fun limit(limit: Int): String = query("limit", null, listOf(limit))
    fun offset(offset: Int): String = query("offset", null, listOf(offset))
    fun orderAsc(attribute: String): String = query("orderAsc", attribute, emptyList<Any>())
    fun orderDesc(attribute: String): String = query("orderDesc", attribute, emptyList<Any>())

    private fun query(method: String, attribute: String?, values: List<*>): String =
        JSONObject().put("method", method).put("attribute", attribute).put("values", JSONArray(values)).toString()
}
